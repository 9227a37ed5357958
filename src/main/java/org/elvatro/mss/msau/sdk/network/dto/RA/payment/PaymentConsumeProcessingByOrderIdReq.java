/*
 * Pairs an order with a product; orderId is a Long, like PaymentBuyResDTO's, so an unset id stays
 * null.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Consumes a paid order for a product.
 */
public class PaymentConsumeProcessingByOrderIdReq {
    private Long orderId;
    private String productId;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
