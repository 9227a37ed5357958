/*
 * Adapts the SDK's general payment status observer to a PaymentStatusHandler. Payment-required and
 * payment-done callbacks are forwarded with their arguments unchanged.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentStatusDelegate2 implements Payment.GeneralPaymentStatusObserver {

    public final PaymentStatusHandler delegate;

    public PaymentStatusDelegate2(PaymentStatusHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPaymentRequired(long amount, List serviceProvidersResList) {
        delegate.onPaymentRequired(amount, serviceProvidersResList);
    }

    @Override
    public void onPaymentDone(Long issueRequestId, String receiptNumber, String signerId, List result) {
        delegate.onPaymentDone(issueRequestId, receiptNumber, signerId, result);
    }

    @Override
    public void onFailed(MSAUSDKException e, RAServiceProvidersRes result) {
        // The RAServiceProvidersRes delivered with a failure is dropped, and only the exception
        // reaches the handler.
        delegate.onFailed(e);
    }
}
