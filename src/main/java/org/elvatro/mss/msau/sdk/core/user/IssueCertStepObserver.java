/*
 * Turns keystore events for one transaction into progress reports: a generated key, a signed CSR
 * and an imported certificate each map to a fixed IssueCertInProgressStep, sent with the stored
 * transactionId. These reports go straight to the observer, so they bypass
 * IssueCertStatusChecker's forward-only check and leave issuer.lastCertInProgressStep unchanged.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * MSS service operation observer for step-specific issue-cert events.
 * Bridges keystore callbacks to the outer IssueCertObserver.
 */
public final class IssueCertStepObserver implements MssServiceOperationObserver {
    public final CertIssuer.IssueCertObserver observer;
    public final String transactionId;
    public final CertIssuer issuer;

    public IssueCertStepObserver(CertIssuer issuer, CertIssuer.IssueCertObserver certObs, String transactionId) {
        this.observer = certObs;
        this.transactionId = transactionId;
        this.issuer = issuer;
    }

    @Override
    public final void onGenerateKeySucceed(KeyInfo keyInfo) {
        // A null observer is allowed in each callback. The event is then dropped.
        if (observer != null)
            observer.onIssueCertStatusChanged(IssueCertInProgressStep.KEY_GENERATED, transactionId);
    }

    @Override
    public final void onImportCert(CertInfo cert) {
        if (observer != null)
            observer.onIssueCertStatusChanged(IssueCertInProgressStep.CERT_IMPORTED, transactionId);
        // On import, the issuer's websocket observer is unregistered and the status scheduler is
        // shut down if it is still running, so no further polling reports follow.
        if (issuer.mssServiceOperationObserver != null)
            WebSocketConnectionHandler.getInstance().removeMssServiceActionObserver(issuer.mssServiceOperationObserver);
        if (issuer.checkIssueCertScheduler != null && !issuer.checkIssueCertScheduler.isShutdown())
            issuer.checkIssueCertScheduler.shutdown();
    }

    @Override
    public final void onSignSucceed(String signedCSR) {
        if (observer != null)
            observer.onIssueCertStatusChanged(IssueCertInProgressStep.CSR_SIGNED, transactionId);
    }
}
