/*
 * Funnels the three outcomes of a network call into one Consumer. A transport failure becomes an
 * MSAUSDKException through the communicator, and an HTTP error is translated by CertIssuer and
 * forwarded through a RaErrorForwarder. A successful body is passed on as an RAAutoEkycProvider.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;

public final class EkycCallListener implements NetworkCommunicator.NetworkCallListener {
    public final NetworkCommunicator communicator;
    public final String url;
    public final Consumer callback;

    public EkycCallListener(NetworkCommunicator communicator, String url, Consumer callback) {
        this.communicator = communicator;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        MSAUSDKException exceptionMapFromThrowable = communicator.convertNetworkThrowable(throwable);
        callback.accept(exceptionMapFromThrowable);
    }

    @Override
    public final void onCallHttpError(int statusCode, String errorMessage) {
        RaErrorForwarder errorForwarder = new RaErrorForwarder(callback);
        // The status code, message and url let CertIssuer build the error; RaErrorForwarder then
        // hands the resulting exception to this same callback.
        CertIssuer.translateRAError(statusCode, errorMessage, communicator, url, errorForwarder);
    }

    @Override
    public final void onCallSuccessful(Object body) {
        // A body of any other type fails this cast with ClassCastException before the callback is
        // reached.
        RAAutoEkycProvider newProviderResponse = (RAAutoEkycProvider) body;
        callback.accept(newProviderResponse);
    }
}
