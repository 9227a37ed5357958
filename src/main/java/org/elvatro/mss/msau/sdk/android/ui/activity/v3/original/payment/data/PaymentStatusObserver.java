package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data;

import java.util.List;

/**
 * Result of a payment provider's checkPayment: payment is still required (amount and items),
 * it is done, or the check failed.
 */
public interface PaymentStatusObserver {
    void onPaymentRequired(long amount, List items);

    void onPaymentDone(Long paymentId, String orderNumber, String trackingCode, List items);

    void onFailed(Exception exception);
}
