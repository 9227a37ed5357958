/*
 * Handles the response to the remote issue-certificate request. A failure is reported at once
 * through onComplete as a pair tagged with the callback's name. A success first stores the
 * requester's details from the request in the user preference. It then hands onComplete and
 * observer to issuer.waitForIssueCert, so the final outcome arrives later through an
 * OrderedCertObserver.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;

/**
 * Callback for the issue certificate request.
 */
public final class IssueCertRequestListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer<MsauPair<String, Object>> onComplete;
    public final RemoteIssueCertReq request;
    public final CertIssuer.IssueCertObserver observer;
    public final CertIssuer issuer;

    public IssueCertRequestListener(CertIssuer issuer, final Consumer<MsauPair<String, Object>> onComplete,
                                    final RemoteIssueCertReq request, final CertIssuer.IssueCertObserver observer) {
        this.issuer = issuer;
        this.onComplete = onComplete;
        this.request = request;
        this.observer = observer;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        onComplete.accept(new MsauPair<>("onCallFailed", throwable));
    }

    @Override
    public final void onCallHttpError(int httpErrorCode, String errorBody) {
        // The payload is itself a pair of code and body, so a consumer that matches the tag
        // "onCallHttpError" has to unpack two levels.
        onComplete.accept(new MsauPair<>("onCallHttpError", new MsauPair<>(httpErrorCode, errorBody)));
    }

    @Override
    public final void onCallSuccessful(Object objResponse) {
        // A response of any other type throws ClassCastException here, before any preference field
        // is written.
        final IssueCertRes result = (IssueCertRes) objResponse;

        final UserPreference preference = issuer.getPreference();
        preference.setNationalId(request.getNationalId());
        issuer.getPreference().setFirstNameLatin(request.getFirstNameLatin());
        issuer.getPreference().setLastNameLatin(request.getLastNameLatin());
        issuer.getPreference().setNationalCardSerial(request.getCardSerialNum());
        issuer.getPreference().setBirthYear(request.getBirthYear());
        issuer.getPreference().setBirthMonth(request.getBirthMonth());
        issuer.getPreference().setBirthDayOfMonth(request.getBirthDayOfMonth());
        // Only the first address is kept. A null or empty list passes null to setEmail.
        issuer.getPreference().setEmail(request.getEmails() != null && !request.getEmails().isEmpty() ? request.getEmails().get(0) : null);
        // Saving happens before waitForIssueCert is called, so it does not depend on how the issue
        // later ends.
        issuer.userManager.saveUserPreference();

        Factory.getLogger().info(issuer.TAG, "issue cert request done but you should wait to complete process...");
        issuer.waitForIssueCert(new OrderedCertObserver(onComplete, observer), result.getTransactionId());
    }
}
