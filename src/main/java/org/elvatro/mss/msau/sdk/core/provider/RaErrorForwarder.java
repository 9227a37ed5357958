/*
 * Adapts a CertIssuer failure callback into a plain Consumer. Only the MSAUSDKException is
 * forwarded; the RAServiceProvidersRes argument is ignored.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class RaErrorForwarder implements CertIssuer.IBaseRAObserver {
    public final Consumer consumer;

    public RaErrorForwarder(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onFailed(MSAUSDKException exception, RAServiceProvidersRes raServiceProvidersRes) {
        consumer.accept(exception);
    }
}
