/*
 * Handles the three outcomes of a certificate-issue payment reported through
 * CertIssuer.PaymentStatusObserver. When payment is required it opens PaymentActivity with the
 * amount and the item list. When payment is done it rebuilds an IssueCertInfo from the registered
 * user's stored preferences, adds the transaction id and tracking code, and restarts the issue
 * flow through IssueCertLauncher. The UserAction for that restart is EKYC or ISSUE_CERT, chosen by
 * the current session screen. On failure it shows an error dialog. Each callback then calls
 * showProgress on the listener if one was given.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class IssueCertObserver implements CertIssuer.PaymentStatusObserver {
    public final Activity activity;
    public final IssueCertMethodActivity.ProcessListener progressDialog;

    public IssueCertObserver(Activity activity, IssueCertMethodActivity.ProcessListener progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPaymentRequired(long paymentAmount, List paymentItems) {
        // A null activity skips navigation, but the showProgress call below still runs.
        if (activity != null) {
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra("PAYMENT_AMOUNT_EXTRA", paymentAmount);
            // The list is copied into an ArrayList because putExtra accepts an ArrayList, which is
            // Serializable, and not the List interface; a null list becomes an empty one.
            intent.putExtra("PAYMENT_ITEMS_LIST_EXTRA",
                    null == paymentItems ? new ArrayList<>() : new ArrayList<>(paymentItems));
            activity.startActivity(intent);
        }
        if (progressDialog != null)
            progressDialog.showProgress();
    }

    @Override
    public void onPaymentDone(String toBeResumedIssueTransactionId, String paymentTrackingCode) {
        if (activity != null) {
            // Both branches build the same info from the same preferences and differ only in the
            // UserAction passed to the launcher.
            if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
                IUserPreference userPreference = UserManager.getInstance().getRegisteredUserPreference();
                IssueCertInfo info = new IssueCertInfo();
                info.setNationalId(userPreference.getNationalId());
                info.setNationalCardSerial(userPreference.getNationalCardSerial());
                info.setFirstNameLatin(userPreference.getFirstNameLatin());
                info.setLastNameLatin(userPreference.getLastNameLatin());
                info.setBirthYear(userPreference.getBirthYear());
                info.setBirthMonth(userPreference.getBirthMonth());
                info.setBirthDayOfMonth(userPreference.getBirthDayOfMonth());
                info.setEmail(userPreference.getEmail());
                // If the phone number is a mock one, IssueCertLauncher replaces this info
                // entirely, and the transaction id and tracking code set here are then not passed
                // on.
                info.setToBeResumedIssueTransactionId(toBeResumedIssueTransactionId);
                info.setPaymentTrackingCode(paymentTrackingCode);
                IssueCertLauncher.startIssueCert(this.activity, info, UserAction.EKYC);
            } else {
                IUserPreference userPreference = UserManager.getInstance().getRegisteredUserPreference();
                IssueCertInfo info = new IssueCertInfo();
                info.setNationalId(userPreference.getNationalId());
                info.setNationalCardSerial(userPreference.getNationalCardSerial());
                info.setFirstNameLatin(userPreference.getFirstNameLatin());
                info.setLastNameLatin(userPreference.getLastNameLatin());
                info.setBirthYear(userPreference.getBirthYear());
                info.setBirthMonth(userPreference.getBirthMonth());
                info.setBirthDayOfMonth(userPreference.getBirthDayOfMonth());
                info.setEmail(userPreference.getEmail());
                info.setToBeResumedIssueTransactionId(toBeResumedIssueTransactionId);
                info.setPaymentTrackingCode(paymentTrackingCode);
                IssueCertLauncher.startIssueCert(this.activity, info, UserAction.ISSUE_CERT);
            }
        }
        if (progressDialog != null)
            progressDialog.showProgress();
    }

    @Override
    public void onFailed(MSAUSDKException e, RAServiceProvidersRes paymentInfo) {
        // A dialog is shown only for a live activity, because Android cannot attach a dialog
        // window to an activity that is finishing or destroyed.
        if (!(null == activity || activity.isFinishing() || activity.isDestroyed())) {
            AndroidUIUtil.showErrorDialogUIThread(activity, e);
        }
        // showProgress runs in all three callbacks, failure included, whether or not activity was
        // null.
        if (progressDialog != null)
            progressDialog.showProgress();
    }
}
