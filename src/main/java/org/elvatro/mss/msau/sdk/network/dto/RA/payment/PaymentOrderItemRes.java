/*
 * Read-only list of consumed items, typed with the shared GeneralPaymentItem rather than
 * PaymentItem.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

import java.util.List;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentItem;

/**
 * Consumed items of a product.
 */
public class PaymentOrderItemRes {
    private List<GeneralPaymentItem> paymentItems;

    public List<GeneralPaymentItem> getPaymentItems() {
        return paymentItems;
    }
}
