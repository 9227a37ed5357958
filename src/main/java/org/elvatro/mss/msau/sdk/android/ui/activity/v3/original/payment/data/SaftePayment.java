/*
 * Connects the payment screen to the user manager's payment service for one fixed product key,
 * "SAFTEH_ISSUE", which the buy, ticket and payment-check calls all pass. Each call wraps the
 * caller's observer in an adapter (RequestBuyForwarder, TicketUseForwarder, PaymentStatusDelegate,
 * ConsumePaymentDelegate) so the service's reply reaches it. checkPaymentAndConsumeIt and
 * checkConsumedPayment hand this provider and the ticket to their adapters, so a later step can
 * call back into this same object. Finishing payment reports SESSION_COMPLETED to the shared
 * session status observer.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data;

import androidx.appcompat.app.AppCompatActivity;

import org.elvatro.PaymentProvider;
import org.elvatro.PaymentStatusDelegate;
import org.elvatro.ConsumedPaymentObserver;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.PaymentConsumeObserver2;
import org.elvatro.RequestBuyForwarder;
import org.elvatro.TicketUseForwarder;
import org.elvatro.ConsumePaymentDelegate;

public class SaftePayment extends PaymentProvider {
    @Override
    public void onPaymentDone(AppCompatActivity activity) {
        MSAU.getInstance().getSessionStatusObserver().onStatusChanged(SessionStatus.SESSION_COMPLETED);
    }

    @Override
    public String getTitle() {
        return "پرداخت وجه";
    }

    @Override
    public String getSubtitle() {
        return "لطفاً هزینه صدور سفته الکترونیکی را با استفاده از درگاه امن بانکی پرداخت نمایید";
    }

    @Override
    public void requestBuy(RequestBuyObserver observer) {
        UserManager.getMSAUUserManagerInstance().getPayment()
                .requestBuy("SAFTEH_ISSUE", new RequestBuyForwarder(observer));
    }

    @Override
    public void useTicket(TicketObserver observer, String ticket) {
        UserManager.getMSAUUserManagerInstance().getPayment().useTicket("SAFTEH_ISSUE", ticket,
                new TicketUseForwarder(observer));
    }

    @Override
    public void checkPayment(PaymentStatusObserver observer) {
        UserManager.getMSAUUserManagerInstance().getPayment().checkPayment("SAFTEH_ISSUE",
                new PaymentStatusDelegate(observer));
    }

    /**
     * Runs the ordinary payment check, but through an observer that also holds this provider and
     * the ticket, so the consume step can be driven from the check's result; the caller's observer
     * travels inside it.
     */
    public final void checkPaymentAndConsumeIt(String ticket, PaymentStatusObserver consumeObserver) {
        checkPayment(new PaymentConsumeObserver2(this, ticket, consumeObserver));
    }

    /**
     * Unlike the calls above, consumption is identified by the payment id and the ticket rather
     * than by the product key.
     */
    public void consumePayment(Long id, String ticket, ConsumeObserver tryNo) {
        UserManager.getMSAUUserManagerInstance().getPayment().consumePayment(id, ticket,
                new ConsumePaymentDelegate(tryNo));
    }

    /**
     * Looks the status up by the registered user's phone number plus the ticket; the observer is
     * given this provider and the ticket as well.
     */
    public void checkConsumedPayment(String ticket, PaymentStatusObserver observer) {
        UserManager.getMSAUUserManagerInstance().getPayment().getConsumedPaymentStatus(
                UserManager.getInstance().getRegisteredUserPreference().getPhoneNum(),
                ticket, new ConsumedPaymentObserver(this, ticket, observer));
    }
}
