/*
 * Read-only payment state; paid reads false and paymentAmount reads 0 when the reply leaves them
 * out.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

import java.util.List;

/**
 * The user's payment status for certificate issuance.
 */
public class PaymentStatusDtoRes {
    private boolean paid;
    private String toBeResumedTransactionId;
    private String paymentTrackingCode;
    /**
     * A list of PaymentItem values next to the total paymentAmount; nothing here checks that their
     * values add up to that total.
     */
    private List<PaymentItem> paymentItems;
    private long paymentAmount;

    public boolean isPaid() {
        return paid;
    }

    public String getToBeResumedTransactionId() {
        return toBeResumedTransactionId;
    }

    public String getPaymentTrackingCode() {
        return paymentTrackingCode;
    }

    public List<PaymentItem> getPaymentItems() {
        return paymentItems;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }
}
