/*
 * One item of a payment, with a name, an amount and an item type. It has getters only, so its
 * values come from a parsed response.
 */
package org.elvatro.mss.msau.sdk.network.dto.payment;

import java.io.Serializable;

/**
 * One item of a V3 payment.
 */
public class GeneralPaymentItem implements Serializable {
    private String faName;
    /**
     * A whole-number long. No unit or currency is stated here.
     */
    private long amount;
    private String orderItemType;

    public String getFaName() {
        return faName;
    }

    public long getAmount() {
        return amount;
    }

    public String getOrderItemType() {
        return orderItemType;
    }
}
