/*
 * Abstract contract for a payment provider: it supplies display text and performs ticket, status
 * and purchase requests whose results arrive through the passed observers rather than as return
 * values.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.RequestBuyObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.TicketObserver;

public abstract class PaymentProvider {
    public abstract String getTitle();
    public abstract String getSubtitle();

    public abstract void onPaymentDone(androidx.appcompat.app.AppCompatActivity registerForActivityResult);

    public abstract void useTicket(TicketObserver checkTicket, String ticketUuid);

    public abstract void checkPayment(PaymentStatusObserver paymentStatusCheckObserver);

    public abstract void requestBuy(RequestBuyObserver requestBuyObserver);
}
