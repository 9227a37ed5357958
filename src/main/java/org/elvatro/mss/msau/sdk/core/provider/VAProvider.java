package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import app.auth.AuthFlowConsumer;
import app.auth.ServiceCallbackConsumer;

import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoReq;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoRes;
import org.elvatro.mss.msau.sdk.network.service.VAService;

/**
 * Handles the Validation Authority at remote server
 */
public class VAProvider {

    private final UserRepoImpl userRepo;
    private final UserPreference userPreference;

    public VAProvider(UserRepoImpl userRepo, UserPreference userPreference) {
        this.userPreference = userPreference;
        this.userRepo = userRepo;
    }

    /**
     * Extract the validation status of the passed {@link ICertInfo}.
     *
     * An already known status is returned directly, otherwise a service call is sent and the
     * response is handled by {@link #handleCertStatusResult(UserRepoImpl.CertStatusObserver, ICertInfo, Object)}
     */
    public void extractCertificateStatus(ICertInfo certInfo, UserRepoImpl.CertStatusObserver observer) {

        // The request needs both certificates, so without a known issuer the status is UNKNOWN at
        // once and nothing is stored.
        ICertInfo issuerCetInfo = userRepo.getIssuerCetInfo(certInfo);
        if (issuerCetInfo == null) {
            observer.onCertStatusExtracted(CertInfo.CertValidationStatus.UNKNOWN);

        } else {

            // A status already set on certInfo is reported without a network call; only a null
            // status triggers the VA request.
            if (certInfo.getCertValidationStatus() == null) {

                // The communicator is created on the calling thread and handed to the task.
                final NetworkCommunicator networkCommunicator = new NetworkCommunicator(NetworkCommunicator.MSAUServer.VA);
                ThreadBridgeMsau.getInstance().runAsync(
                        new AuthFlowConsumer(this, networkCommunicator, certInfo, issuerCetInfo, 4),
                        new ServiceCallbackConsumer(this, observer, certInfo, 12));
            } else {
                observer.onCertStatusExtracted(certInfo.getCertValidationStatus());
            }
        }
    }

    public static void runCertStatusTask(VAProvider object, NetworkCommunicator communicator,
                                         ICertInfo certInfo, ICertInfo issuerCetInfo, Consumer whenCompleted) {

        object.requestCertStatus(communicator, certInfo, issuerCetInfo, whenCompleted);
    }

    public static void notifyCertStatus(VAProvider object, UserRepoImpl.CertStatusObserver observer,
                                        ICertInfo certInfo, Object result) {

        object.handleCertStatusResult(observer, certInfo, result);
    }

    /**
     * Run certificate status service call
     *
     * @param certInfo Object to be validated {@link ICertInfo}
     * @param issuerCertInfo the issuer certificate {@link ICertInfo}
     */
    private void requestCertStatus(NetworkCommunicator networkCommunicator,
                                   ICertInfo certInfo, ICertInfo issuerCertInfo, Consumer whenCompleted) {

        // The request carries the certificate and its issuer, both Base64-encoded, along with the
        // user's bearer token.
        final VAService service = networkCommunicator.createService(VAService.class);
        final CertValidityDtoReq req = new CertValidityDtoReq();
        req.setCertBase64(certInfo.getEncodedBase64());
        req.setIssuerCertBase64(issuerCertInfo.getEncodedBase64());

        networkCommunicator.executeServiceAsync(service.getCertStatus(req, userPreference.getApiBearerToken()),
                new CertValidityCallListener(whenCompleted));
    }

    /**
     * Handles the cert status result.
     *
     * A Throwable or MsauPair result is reported as UNKNOWN status; a {@link CertValidityDtoRes}
     * updates the stored certificate info and its status is reported.
     */
    private void handleCertStatusResult(UserRepoImpl.CertStatusObserver observer, ICertInfo certInfo, Object result) {
        // Throwable and MsauPair results report UNKNOWN and store nothing. A result of any other
        // type matches neither branch, and the observer is not called.
        if (result instanceof Throwable || result instanceof MsauPair) {
            observer.onCertStatusExtracted(CertInfo.CertValidationStatus.UNKNOWN);
        } else if (result instanceof CertValidityDtoRes) {
            final CertValidityDtoRes validationStatus = (CertValidityDtoRes) result;
            // The status is written to the repository's copy of the certificate before the
            // observer is notified.
            userRepo.getRealCertInfo(certInfo).setCertValidationStatus(validationStatus.getCertificateValidationStatus());
            observer.onCertStatusExtracted(validationStatus.getCertificateValidationStatus());
        }
    }
}
