/*
 * Adapts CertIssuer's ticket-use callbacks to a TicketCodeObserver. Acceptance passes through as
 * is, and onFailed forwards only the exception, dropping the RA provider.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class TicketCodeRelay implements CertIssuer.TicketUseObserver {
  public final TicketCodeObserver delegate;

  @Override
  public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes raProvider) {
    this.delegate.onFailed(exception);
  }

  @Override
  public final void onTicketCodeAccepted() {
    this.delegate.onTicketCodeAccepted();
  }

  public TicketCodeRelay(TicketCodeObserver delegate) {
    this.delegate = delegate;
  }
}
