/*
 * Adapts the outcomes of a cert validity network call onto one untyped Consumer. A transport
 * failure passes the Throwable, an HTTP error passes a MsauPair of status code and body, and
 * success passes the body cast to CertValidityDtoRes, so the consumer must tell the three apart by
 * type.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoRes;

public final class CertValidityCallListener implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public CertValidityCallListener(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        this.callback.accept(throwable);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        final MsauPair msauPair = new MsauPair(statusCode, errorBody);
        this.callback.accept(msauPair);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        // A body of another type throws ClassCastException here, before the consumer runs.
        final CertValidityDtoRes responseDto = (CertValidityDtoRes)responseBody;
        this.callback.accept(responseDto);
    }
}
