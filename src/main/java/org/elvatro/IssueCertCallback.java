/*
 * Observes one certificate-issuing request for a BaseRetryActivity and reports the request as
 * processing only while the activity is not destroyed. It closes the progress dialog, shows
 * failures and forwards progress steps to the caller's observer. A failure that a KYC provider can
 * resolve offers a link to that provider; other failures offer a retry while the activity's
 * retryCount lasts. A retry builds a fresh callback with a new waiting dialog and the same request
 * info and caller observer. Because the count is held on the activity, it keeps falling across
 * attempts.
 */
package org.elvatro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.BaseIssueCertProcessingActivity$IssueCertObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class IssueCertCallback implements CertIssuer.IssueCertObserver {

    public final BaseRetryActivity activity;
    public final ProgressDialog dialog;
    public final BaseIssueCertProcessingActivity$IssueCertObserver callerObserver;
    public final IssueCertInfo info;

    public IssueCertCallback(BaseRetryActivity activity, ProgressDialog dialog,
            BaseIssueCertProcessingActivity$IssueCertObserver callerObserver, IssueCertInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.callerObserver = callerObserver;
        this.info = info;
    }

    @Override
    public final boolean isProcessing() {
        return !activity.isDestroyed();
    }

    @Override
    public final void onFailed(final MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes) {
        // Each callback does nothing once the activity is destroyed, so no dialog is touched on a
        // dead window.
        if (activity.isDestroyed()) {
            return;
        }

        dialog.dismiss();
        if (serviceProvidersRes != null
                && MSAUExceptionType.PROFILE_NOT_FOUND_CAN_BE_RESOLVED.equals(exception.getExceptionType())) {
            final String actionButtonText = activity.getString(R.string.msau_kyc_registration_button_text, serviceProvidersRes.getKycServiceProvider().getName());
            AndroidUIUtil.showConfirmUIThread(activity, "", exception.getMessage(), actionButtonText, (dialog, whichAction) -> {
                if (whichAction == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button opens the provider's resolve URL with ACTION_VIEW;
                    // other buttons do nothing here.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serviceProvidersRes.getKycServiceProvider().getResolveUrl()));
                    activity.startActivity(intent);
                }
            });

        } else {
            // A retry is offered while attempts remain; a timeout always ends with the timeout message.
            boolean canRetryExceptionThrown = activity.retryCount > 0
                    && exception.getExceptionType() != MSAUExceptionType.ISSUE_CERT_TIMEOUT;

            // Example: with retryCount 1, a non-timeout failure shows its own message, offers a
            // retry and leaves the count at 0. The next failure shows the timeout string with
            // canRetry false. A timeout never consumes an attempt.
            String errorMessage = canRetryExceptionThrown ?
                    exception.getMessage() :
                    activity.getString(R.string.msau_retry_timeout);
            if (canRetryExceptionThrown) {
                activity.retryCount--;
            }

            ErrorDialog errorDialog = new ErrorDialog(activity);

            IssueCertInfo localInfo = info;
            BaseIssueCertProcessingActivity$IssueCertObserver localObserver = callerObserver;
            errorDialog.show("", errorMessage,
                    canRetryExceptionThrown,
                    false, true,
                    R.drawable.close_square_border_msau,
                    (dialogResult) -> retryIssueCert(localInfo, localObserver, dialogResult));
            errorDialog.show();
        }
    }

    @Override
    public final void onIssueCertStatusChanged(IssueCertInProgressStep issueCertInProgressStep, String extraMessage) {
        if (activity.isDestroyed()) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        String issueCertProgressStep = CertIssuer.getIssueCertStatusName(issueCertInProgressStep);
        activity.getString(R.string.msau_issue_cert_status_detail_message, issueCertProgressStep);

        // FINISHED and CERT_IMPORTED both count as completion; every other step is passed on as a
        // step change.
        if (IssueCertInProgressStep.FINISHED.equals(issueCertInProgressStep)
                || IssueCertInProgressStep.CERT_IMPORTED.equals(issueCertInProgressStep)) {
            callerObserver.onProcessingDone();
        } else {
            callerObserver.onStepChanged(issueCertInProgressStep);
        }
    }

    public final void retryIssueCert(final IssueCertInfo info, BaseIssueCertProcessingActivity$IssueCertObserver observer, DialogResult dialogResult) {

        UserDialogActionType dialogActionType = dialogResult.getDialogActionType();
        // Any action other than RETRY ends the session with ERROR_OCCURRED.
        if (dialogActionType == UserDialogActionType.RETRY) {

            final BaseRetryActivity localActivity = activity;
            ProgressDialog dialog = AndroidUIUtil.showWaitingUIThread(localActivity);
            IssueCertCallback localIssueCertCallback = new IssueCertCallback(localActivity, dialog, observer, info);
            UserManager.getMSAUUserManagerInstance().getUserCertIssuer().issueCertForUser(info, localIssueCertCallback);

        } else {
            BaseSdkActivity.terminateSession(activity, SessionStatus.ERROR_OCCURRED);
        }
    }
}
