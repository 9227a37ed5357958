/*
 * Write-only request that carries only the user id.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Buy request.
 */
public class PaymentBuyReqDTO {
    private String mssUserId;

    public void setMssUserId(String mssUserId) {
        this.mssUserId = mssUserId;
    }
}
