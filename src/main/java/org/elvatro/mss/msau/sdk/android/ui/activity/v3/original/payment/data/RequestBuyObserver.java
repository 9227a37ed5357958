package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data;

/**
 * Result of a payment provider's requestBuy: the payment link is ready, or the request failed.
 */
public interface RequestBuyObserver {
    void onPaymentLinkPrepared(Long price, String paymentLink);

    void onFailed(Exception exception);
}
