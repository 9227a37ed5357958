/*
 * Adapts a PaymentRequestBuyObserver to CertIssuer's PaymentBuyObserver by forwarding each
 * callback: payment link results pass through unchanged, while a failure passes only the exception
 * and drops the RAServiceProvidersRes that came with it.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentBuyObserverAdapter implements CertIssuer.PaymentBuyObserver {

    public final PaymentRequestBuyObserver callback;

    public PaymentBuyObserverAdapter(PaymentRequestBuyObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(MSAUSDKException e, RAServiceProvidersRes raServiceProvidersRes) {
        callback.onFailed(e);
    }

    @Override
    public void onPaymentLinkPrepared(Long paymentRequestId, String linkLocation) {
        callback.onPaymentLinkPrepared(paymentRequestId, linkLocation);
    }

}
