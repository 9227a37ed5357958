/*
 * Adapts CertIssuer's payment-buy callbacks to a PaymentRequestBuyObserver. Price and reference ID
 * pass through unchanged, while onFailed passes only the exception and drops the RA provider
 * argument.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentBuyRelay implements CertIssuer.PaymentBuyObserver {
  public final PaymentRequestBuyObserver delegate;

  @Override
  public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes raProvider) {
    this.delegate.onFailed(exception);
  }

  @Override
  public final void onPaymentLinkPrepared(Long price, String referenceId) {
    this.delegate.onPaymentLinkPrepared(price, referenceId);
  }

  public PaymentBuyRelay(PaymentRequestBuyObserver delegate) {
    this.delegate = delegate;
  }
}
