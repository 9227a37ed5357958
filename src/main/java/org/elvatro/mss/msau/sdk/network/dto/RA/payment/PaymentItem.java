/*
 * Read-only named amount; it is Serializable, so it can be passed as a Java serialized object.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

import java.io.Serializable;

/**
 * One item of a payment.
 */
public class PaymentItem implements Serializable {
    private String name;
    private long value;

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
