/*
 * Adapts Payment's general payment status callbacks to a PaymentStatusObserver and passes amount,
 * items, payment id, order number and tracking code through unchanged.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentStatusDelegate implements Payment.GeneralPaymentStatusObserver {
    public final PaymentStatusObserver observer;

    public PaymentStatusDelegate(PaymentStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPaymentRequired(long amount, List items) {
        // The amount is passed as given, with no conversion.
        observer.onPaymentRequired(amount, items);
    }

    @Override
    public void onPaymentDone(Long paymentId, String orderNumber, String trackingCode, List items) {
        observer.onPaymentDone(paymentId, orderNumber, trackingCode, items);
    }

    @Override
    public void onFailed(MSAUSDKException e, RAServiceProvidersRes response) {
        observer.onFailed(e);
    }
}
