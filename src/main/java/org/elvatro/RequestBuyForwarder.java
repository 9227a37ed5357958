/*
 * Adapts CertIssuer's payment-buy callbacks to a RequestBuyObserver: price and reference ID pass
 * through unchanged, and onFailed forwards only the exception, dropping the RA provider. It
 * matches PaymentBuyRelay except for the delegate type.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.RequestBuyObserver;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class RequestBuyForwarder implements CertIssuer.PaymentBuyObserver {
  public final RequestBuyObserver delegate;

  @Override
  public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes raProvider) {
    this.delegate.onFailed(exception);
  }

  @Override
  public final void onPaymentLinkPrepared(Long price, String referenceId) {
    this.delegate.onPaymentLinkPrepared(price, referenceId);
  }

  public RequestBuyForwarder(RequestBuyObserver delegate) {
    this.delegate = delegate;
  }
}
