/*
 * Handles the captcha fetch call. Success passes the RAGetCaptchaRes to the callback, and both
 * kinds of failure go through CertIssuer.translateRAError, which reports back through a small
 * observer that forwards the resulting MSAUSDKException to the same callback. The communicator and
 * request path are kept only for that translation.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

public final class GetCaptchaCallListener
        implements NetworkCommunicator.NetworkCallListener {

    public final String requestPath;

    public final Consumer callback;

    public final NetworkCommunicator communicator;

    public GetCaptchaCallListener(final NetworkCommunicator communicator,
            final String requestPath, final Consumer callback) {
        this.communicator = communicator;
        this.requestPath = requestPath;
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        final RaErrorForwardObserver failureObserver
                = new RaErrorForwardObserver(this.callback);
        CertIssuer.translateRAError(throwable, this.communicator, failureObserver);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        final ServiceProvidersFailureObserver observer
                = new ServiceProvidersFailureObserver(this.callback);
        // The HTTP path hands over the status code, the body and the request path, while the
        // transport path has only the Throwable to pass.
        CertIssuer.translateRAError(statusCode, errorBody, this.communicator,
                this.requestPath, observer);
    }

    @Override
    public final void onCallSuccessful(final Object body) {
        final RAGetCaptchaRes response = (RAGetCaptchaRes) body;
        this.callback.accept(response);
    }
}
