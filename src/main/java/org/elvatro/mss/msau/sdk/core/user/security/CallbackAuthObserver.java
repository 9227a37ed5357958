/*
 * Adapts authentication callbacks to a single Consumer: success passes null and failure passes the
 * MSAUSDKException, so the consumer tells the two outcomes apart by checking for null.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class CallbackAuthObserver implements Authenticator.AuthenticateObserver {

    public final Consumer consumer;

    public CallbackAuthObserver(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onAuthenticateSuccessful() {
        consumer.accept(null);
    }

    @Override
    public void onAuthenticateFailed(MSAUSDKException exception) {
        consumer.accept(exception);
    }
}
