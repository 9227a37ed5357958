/*
 * Relays payment results from certificate issuing to a PaymentActivity. A payment requirement
 * stores the price and items on the activity and redraws it. A completed payment copies the
 * registered user's identity data into an IssueCertInfo along with the transaction id and tracking
 * code, then starts certificate issuance with that info. A failure shows an error dialog when the
 * activity can still host one.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentStatusHandler implements CertIssuer.PaymentStatusObserver {

    public final PaymentActivity paymentActivity;

    public PaymentStatusHandler(PaymentActivity activity) {
        this.paymentActivity = activity;
    }

    @Override
    public final void onPaymentRequired(long price, List paymentItems) {
        PaymentActivity activity = this.paymentActivity;
        // The fields are set before renderPaymentDetails so that the redraw reads the new amount
        // and items.
        activity.paymentAmount = price;
        activity.paymentItems = paymentItems;
        activity.renderPaymentDetails();
    }

    @Override
    public final void onPaymentDone(String transactionId, String trackingCode) {
        PaymentActivity activity = this.paymentActivity;

        // Both branches fill IssueCertInfo the same way; only the UserAction differs: EKYC when
        // the SDK session is the EKYC screen, ISSUE_CERT otherwise.
        if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
            // The preference is used without a null check, so a registered user must exist by the
            // time payment completes.
            IUserPreference user = UserManager.getInstance().getRegisteredUserPreference();

            IssueCertInfo info = new IssueCertInfo();
            info.setNationalId(user.getNationalId());
            info.setNationalCardSerial(user.getNationalCardSerial());
            info.setFirstNameLatin(user.getFirstNameLatin());
            info.setLastNameLatin(user.getLastNameLatin());
            info.setBirthYear(user.getBirthYear());
            info.setBirthMonth(user.getBirthMonth());
            info.setBirthDayOfMonth(user.getBirthDayOfMonth());
            info.setEmail(user.getEmail());

            // The transaction id and tracking code are the only values here that come from the
            // payment rather than from the stored user.
            info.setToBeResumedIssueTransactionId(transactionId);
            info.setPaymentTrackingCode(trackingCode);


            IssueCertLauncher.startIssueCert(activity, info, UserAction.EKYC);

        } else {
            IUserPreference user = UserManager.getInstance().getRegisteredUserPreference();

            IssueCertInfo info = new IssueCertInfo();
            info.setNationalId(user.getNationalId());
            info.setNationalCardSerial(user.getNationalCardSerial());
            info.setFirstNameLatin(user.getFirstNameLatin());
            info.setLastNameLatin(user.getLastNameLatin());
            info.setBirthYear(user.getBirthYear());
            info.setBirthMonth(user.getBirthMonth());
            info.setBirthDayOfMonth(user.getBirthDayOfMonth());
            info.setEmail(user.getEmail());

            info.setToBeResumedIssueTransactionId(transactionId);
            info.setPaymentTrackingCode(trackingCode);


            IssueCertLauncher.startIssueCert(activity, info, UserAction.ISSUE_CERT);
        }
    }

    /**
     * The form PaymentStatusDelegate2 forwards: the order id and items are not needed here.
     */
    public final void onPaymentDone(Long orderId, String transactionId, String trackingCode, List items) {
        onPaymentDone(transactionId, trackingCode);
    }

    @Override
    public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes data) {
        // A finishing or destroyed activity cannot host the dialog.
        if (!(paymentActivity.isFinishing() || paymentActivity.isDestroyed())) {
            AndroidUIUtil.showErrorDialogUIThread(paymentActivity, exception);
        }
    }

    /**
     * Shorthand for the two-argument form with no provider data.
     */
    public final void onFailed(MSAUSDKException exception) {
        onFailed(exception, null);
    }
}
