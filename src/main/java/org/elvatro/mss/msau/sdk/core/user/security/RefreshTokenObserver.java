/*
 * Chains authentication into a token refresh. Once authentication succeeds, refreshToken runs with
 * the same PIN and CLIENT_SOCKET_TYPE, and its outcome reaches the consumer through
 * CallbackAuthObserver as null or an exception. A failed authentication skips the refresh and
 * passes its exception straight to the consumer.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class RefreshTokenObserver implements Authenticator.AuthenticateObserver {

    public final char[] pinCode;
    public final Consumer consumer;
    public final Authenticator authenticator;

    public RefreshTokenObserver(Authenticator authenticator, char[] pinCode, Consumer consumer) {
        this.pinCode = pinCode;
        this.consumer = consumer;
        this.authenticator = authenticator;
    }

    @Override
    public void onAuthenticateSuccessful() {
        authenticator.refreshToken(pinCode, Authenticator.CLIENT_SOCKET_TYPE, new CallbackAuthObserver(consumer));
    }

    @Override
    public void onAuthenticateFailed(MSAUSDKException exception) {
        consumer.accept(exception);
    }
}
