/*
 * Forwards an RA failure reported through CertIssuer.IBaseRAObserver to a Consumer as the
 * MSAUSDKException alone and discards the RAServiceProvidersRes argument. GetCaptchaCallListener
 * uses it when translating HTTP error responses.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class ServiceProvidersFailureObserver implements
        CertIssuer.IBaseRAObserver {

    public final Consumer callback;

    public ServiceProvidersFailureObserver(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(final MSAUSDKException throwable,
                               final RAServiceProvidersRes raServiceProviders) {
        this.callback.accept(throwable);
    }
}
