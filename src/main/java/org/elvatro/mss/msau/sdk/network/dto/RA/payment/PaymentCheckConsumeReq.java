package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Asks what the user has consumed for a product.
 */
public class PaymentCheckConsumeReq {
    private String mssUserId;
    private String productId;

    public void setMssUserId(String mssUserId) {
        this.mssUserId = mssUserId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
