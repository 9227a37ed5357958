package org.elvatro;

import androidx.appcompat.app.AppCompatActivity;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.RequestBuyObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.TicketObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

/**
 * Payment of the credit issue. Every server call uses the product code "CREDIT_ISSUE", so buy,
 * ticket use and status check refer to the same purchase.
 */
public final class CreditIssuePayment extends PaymentProvider {
    @Override
    public String getTitle() {
        return "پرداخت وجه";
    }

    @Override
    public String getSubtitle() {
        return "لطفاً هزینه صدور اعتبار را با استفاده از درگاه امن بانکی پرداخت نمایید";
    }

    @Override
    public void onPaymentDone(AppCompatActivity activity) {
        // Payment completion is reported as session completion; the activity argument is not used.
        MSAU.getInstance().getSessionStatusObserver().onStatusChanged(SessionStatus.SESSION_COMPLETED);
    }

    @Override
    public void useTicket(TicketObserver observer, String ticketCode) {
        // The observer must be a TicketCodeObserver, or this cast throws ClassCastException.
        UserManager.getMSAUUserManagerInstance().getPayment().useTicket("CREDIT_ISSUE", ticketCode,
                new TicketUseObserverAdapter((TicketCodeObserver) observer));
    }

    @Override
    public void checkPayment(PaymentStatusObserver observer) {
        UserManager.getMSAUUserManagerInstance().getPayment().checkPayment("CREDIT_ISSUE",
                new PaymentStatusDelegate(observer));
    }

    @Override
    public void requestBuy(RequestBuyObserver observer) {
        // The observer must be a PaymentRequestBuyObserver, or this cast throws ClassCastException.
        UserManager.getMSAUUserManagerInstance().getPayment().requestBuy("CREDIT_ISSUE",
                new PaymentBuyObserverAdapter((PaymentRequestBuyObserver) observer));
    }
}
