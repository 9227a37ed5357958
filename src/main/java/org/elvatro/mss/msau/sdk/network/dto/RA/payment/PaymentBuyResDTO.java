package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Reply to a buy request: the order and its payment link.
 */
public class PaymentBuyResDTO {
    private Long orderId;
    private String paymentLink;

    public Long getOrderId() {
        return orderId;
    }

    public String getPaymentLink() {
        return paymentLink;
    }
}
