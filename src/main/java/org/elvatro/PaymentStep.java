/*
 * Payment provider that hands buying and ticket redemption to the user certificate issuer, and
 * starts certificate issuance once payment is done. Observers are wrapped in relays before
 * reaching the issuer.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.RequestBuyObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.TicketObserver;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public final class PaymentStep extends PaymentProvider {
    /**
     * Empty body: no status is checked and the observer is never called.
     */
    @Override
    public final void checkPayment(PaymentStatusObserver paymentStatusObserver) {
    }

    /**
     * Title and subtitle are fixed literals rather than resource strings.
     */
    @Override
    public final String getSubtitle() {
        return "\u0644\u0637\u0641\u0627\u064b \u0647\u0632\u06cc\u0646\u0647 \u0635\u062f\u0648\u0631 \u06af\u0648\u0627\u0647\u06cc \u0631\u0627 \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062f\u0631\u06af\u0627\u0647 \u0627\u0645\u0646 \u0628\u0627\u0646\u06a9\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0645\u0627\u06cc\u06cc\u062f";
    }

    @Override
    public final String getTitle() {
        return "\u067e\u0631\u062f\u0627\u062e\u062a \u0648\u062c\u0647";
    }

    /**
     * Starts the issuance session with the registration info and session status observer currently
     * held by MSAU, passing false as the third argument.
     */
    @Override
    public final void onPaymentDone(androidx.appcompat.app.AppCompatActivity activity) {
        MSAU.getInstance().startIssueCertSession(activity, MSAU.getInstance().getRegistrationInfo(), false, MSAU.getInstance().getSessionStatusObserver());
    }

    @Override
    public final void requestBuy(RequestBuyObserver requestBuyObserver) {
        // The observer must be a PaymentRequestBuyObserver, or this cast throws ClassCastException.
        UserManager.getMSAUUserManagerInstance().getUserCertIssuer().requestBuy(new PaymentBuyRelay((PaymentRequestBuyObserver) requestBuyObserver));
    }

    @Override
    public final void useTicket(TicketObserver ticketObserver, String ticketCode) {
        // The observer must be a TicketCodeObserver. The ticket code is passed on unchanged.
        UserManager.getMSAUUserManagerInstance().getUserCertIssuer().useTicket(ticketCode, new TicketCodeRelay((TicketCodeObserver) ticketObserver));
    }
}
