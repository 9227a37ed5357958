/*
 * A read-only view of a payment's status. paymentTrackingCode being present marks the order as
 * paid, and orderId is a boxed Long so it can be null when absent.
 */
package org.elvatro.mss.msau.sdk.network.dto.payment;

import java.util.List;

/**
 * Payment status of the V3 payment API; a tracking code means paid.
 */
public class GeneralPaymentStatusDtoRes {
    private Long orderId;
    private String toBeResumedTransactionId;
    private String paymentTrackingCode;
    /**
     * Null when the response has no items, so check it before you iterate.
     */
    private List<GeneralPaymentItem> paymentItems;

    public Long getOrderId() {
        return orderId;
    }

    public String getToBeResumedTransactionId() {
        return toBeResumedTransactionId;
    }

    public String getPaymentTrackingCode() {
        return paymentTrackingCode;
    }

    public List<GeneralPaymentItem> getPaymentItems() {
        return paymentItems;
    }
}
