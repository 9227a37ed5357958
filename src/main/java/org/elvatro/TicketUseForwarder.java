/*
 * Adapts CertIssuer's ticket-use callbacks to a TicketObserver, the same way TicketCodeRelay does
 * for TicketCodeObserver. Acceptance passes through, and onFailed forwards only the exception
 * without the RA provider.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.TicketObserver;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class TicketUseForwarder implements CertIssuer.TicketUseObserver {
  public final TicketObserver delegate;

  @Override
  public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes raProvider) {
    this.delegate.onFailed(exception);
  }

  @Override
  public final void onTicketCodeAccepted() {
    this.delegate.onTicketCodeAccepted();
  }

  public TicketUseForwarder(TicketObserver delegate) {
    this.delegate = delegate;
  }
}
