/*
 * Lets a caller's observer and the CertIssuer's own userManagerIssueCertObserver follow the same
 * issue run. Each event reaches the caller's observer first and the internal one second.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/** Fan-out observer: forwards each call to the external observer AND to the internal userManagerIssueCertObserver. */
public final class IssueCertObserverFanOut implements CertIssuer.IssueCertObserver {
    public final CertIssuer.IssueCertObserver observer;
    public final CertIssuer issuer;

    public IssueCertObserverFanOut(CertIssuer issuer, CertIssuer.IssueCertObserver outerObserver) {
        this.observer = outerObserver;
        this.issuer = issuer;
    }

    @Override
    public final boolean isProcessing() {
        // Only the outer observer decides whether processing is active. The internal observer's
        // state is never consulted.
        return observer.isProcessing();
    }

    @Override
    public final void onFailed(MSAUSDKException error, RAServiceProvidersRes returnObj) {
        observer.onFailed(error, returnObj);
        // The internal observer is reached only if the outer call returns normally. An exception
        // thrown by the outer observer skips it.
        issuer.userManagerIssueCertObserver.onFailed(error, returnObj);
    }

    @Override
    public final void onIssueCertStatusChanged(IssueCertInProgressStep step, String transactionId) {
        observer.onIssueCertStatusChanged(step, transactionId);
        issuer.userManagerIssueCertObserver.onIssueCertStatusChanged(step, transactionId);
    }
}
