/*
 * Decides, once the list of consumed paid items arrives, whether a purchase still has to be
 * checked and consumed. If any item's order type is "SAFTEH_APP", the PaymentStatusObserver is
 * told at once that the payment is done, with payment id 0, the tag as order number and an empty
 * tracking code. Otherwise, and also for a null or empty list, the SaftePayment checks and
 * consumes the payment for the tag. Failures go straight to the same observer.
 */
package org.elvatro;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.SaftePayment;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentItem;

public final class ConsumedPaymentObserver implements CertIssuer.ConsumedPaymentStatusObserver {
    public final SaftePayment payment;
    public final String tag;
    public final PaymentStatusObserver observer;

    public ConsumedPaymentObserver(SaftePayment payment, String tag, PaymentStatusObserver observer) {
        this.payment = payment;
        this.tag = tag;
        this.observer = observer;
    }

    @Override
    public void onFailed(MSAUSDKException exception, RAServiceProvidersRes ignored) {
        observer.onFailed(exception);
    }

    @Override
    public void onResult(List paidItems) {
        if (paidItems != null && !paidItems.isEmpty()) {
            Iterator<GeneralPaymentItem> it = paidItems.iterator();
            while (it.hasNext()) {
                GeneralPaymentItem item = it.next();
                if (Objects.equals(item.getOrderItemType(), "SAFTEH_APP")) {
                    observer.onPaymentDone(0L, tag, "", paidItems);
                    return;
                }
            }
            payment.checkPaymentAndConsumeIt(tag, observer);
        }
        else
            payment.checkPaymentAndConsumeIt(tag, observer);
    }
}
