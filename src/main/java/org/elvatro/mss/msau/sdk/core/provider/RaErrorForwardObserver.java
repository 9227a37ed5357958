/*
 * Bridges CertIssuer's RA failure observer to a plain Consumer: onFailed passes only the
 * MSAUSDKException on and drops the RAServiceProvidersRes argument. GetCaptchaCallListener uses it
 * for transport failures.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class RaErrorForwardObserver implements CertIssuer.IBaseRAObserver {

    public final Consumer callback;

    public RaErrorForwardObserver(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(final MSAUSDKException throwable,
            final RAServiceProvidersRes raServiceProviders) {
        this.callback.accept(throwable);
    }
}
