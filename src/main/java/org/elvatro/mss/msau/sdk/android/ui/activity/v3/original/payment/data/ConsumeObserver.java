package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data;

/**
 * Result of consuming a payment.
 */
public interface ConsumeObserver {
    void onPaymentConsumed();

    void onFailed(Exception exception);
}
