/*
 * Adapts a TicketCodeObserver to CertIssuer's TicketUseObserver: acceptance is forwarded as is,
 * and a failure forwards only the exception, dropping the RAServiceProvidersRes that came with it.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class TicketUseObserverAdapter implements CertIssuer.TicketUseObserver {

    public final TicketCodeObserver callback;

    public TicketUseObserverAdapter(TicketCodeObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onTicketCodeAccepted() {
        callback.onTicketCodeAccepted();
    }

    @Override
    public void onFailed(MSAUSDKException e, RAServiceProvidersRes raServiceProvidersRes) {
        callback.onFailed(e);
    }

}
