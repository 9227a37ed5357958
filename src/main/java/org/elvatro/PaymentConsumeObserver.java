/*
 * Carries the payment details captured when a consume request was made. When consumption finishes,
 * it passes them to the parent's delegate as a completed payment, or passes on the failure.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.ConsumeObserver;

public final class PaymentConsumeObserver implements ConsumeObserver {
    public final PaymentConsumeObserver2 parent;
    public final Long paymentId;
    public final String reference;
    public final String tag;
    public final List items;

    public PaymentConsumeObserver(PaymentConsumeObserver2 parent, Long paymentId, String reference, String tag, List items) {
        this.parent = parent;
        this.paymentId = paymentId;
        this.reference = reference;
        this.tag = tag;
        this.items = items;
    }

    @Override
    public void onPaymentConsumed() {
        // The arguments keep the order paymentId, reference, tag, items, as given to the
        // constructor.
        parent.delegate.onPaymentDone(paymentId, reference, tag, items);
    }

    @Override
    public void onFailed(Exception exception) {
        parent.delegate.onFailed(exception);
    }
}
