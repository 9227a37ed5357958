/*
 * Handles the result of applying a ticket code on the payment screen. Both outcomes first clear
 * the apply button's processing state, and failure then shows the error dialog on the UI thread.
 * On acceptance it builds an IssueCertInfo from the registered user's stored preferences plus the
 * tracking code given at construction. It then starts certificate issuance with a user action
 * chosen from the current session screen.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class TicketUseCallback implements CertIssuer.TicketUseObserver {
    public final PaymentActivity activity;
    /**
     * Tracking code captured when the ticket was submitted; it is copied into IssueCertInfo only
     * when the ticket is accepted.
     */
    public final String paymentTrackingCode;

    public TicketUseCallback( PaymentActivity activity, String paymentTrackingCode) {
        this.activity = activity;
        this.paymentTrackingCode = paymentTrackingCode;
    }

    @Override
    public final void onFailed(MSAUSDKException e, RAServiceProvidersRes res) {
        this.activity.binding.applyTicketButton.setProcessed();
        AndroidUIUtil.showErrorDialogUIThread(this.activity,e);
    }

    @Override
    public final void onTicketCodeAccepted() {
        activity.binding.applyTicketButton.setProcessed();
        PaymentActivity context = activity;
        String paymentTrackingCode = this.paymentTrackingCode;
        // Both branches build the same IssueCertInfo and differ only in UserAction: EKYC when the
        // session is Screen.EKYC, ISSUE_CERT otherwise. Keep them in step.
        if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
            // The stored preference is dereferenced without a check, so a registered user must
            // exist by the time the ticket is accepted.
            IUserPreference userPreferences = UserManager.getInstance().getRegisteredUserPreference();
            IssueCertInfo issueCertInfo = new IssueCertInfo();
            issueCertInfo.setNationalId(userPreferences.getNationalId());
            issueCertInfo.setNationalCardSerial(userPreferences.getNationalCardSerial());
            issueCertInfo.setFirstNameLatin(userPreferences.getFirstNameLatin());
            issueCertInfo.setLastNameLatin(userPreferences.getLastNameLatin());
            issueCertInfo.setBirthYear(userPreferences.getBirthYear());
            issueCertInfo.setBirthMonth(userPreferences.getBirthMonth());
            issueCertInfo.setBirthDayOfMonth(userPreferences.getBirthDayOfMonth());
            issueCertInfo.setEmail(userPreferences.getEmail());
            // No transaction id to resume is passed, and the tracking code from the ticket step is
            // attached instead.
            issueCertInfo.setToBeResumedIssueTransactionId(null);
            issueCertInfo.setPaymentTrackingCode(paymentTrackingCode);

            IssueCertLauncher.startIssueCert(context, issueCertInfo, UserAction.EKYC);
        } else {
            // Same precondition and same field copy as the EKYC branch; only the action passed to
            // startIssueCert differs.
            IUserPreference userPreferences = UserManager.getInstance().getRegisteredUserPreference();
            IssueCertInfo issueCertInfo = new IssueCertInfo();
            issueCertInfo.setNationalId(userPreferences.getNationalId());
            issueCertInfo.setNationalCardSerial(userPreferences.getNationalCardSerial());
            issueCertInfo.setFirstNameLatin(userPreferences.getFirstNameLatin());
            issueCertInfo.setLastNameLatin(userPreferences.getLastNameLatin());
            issueCertInfo.setBirthYear(userPreferences.getBirthYear());
            issueCertInfo.setBirthMonth(userPreferences.getBirthMonth());
            issueCertInfo.setBirthDayOfMonth(userPreferences.getBirthDayOfMonth());
            issueCertInfo.setEmail(userPreferences.getEmail());
            issueCertInfo.setToBeResumedIssueTransactionId(null);
            issueCertInfo.setPaymentTrackingCode(paymentTrackingCode);

            IssueCertLauncher.startIssueCert(context, issueCertInfo, UserAction.ISSUE_CERT);
        }
    }
}
