/*
 * Receives the result of a nonce request made while authenticating one user with one PIN. On
 * either failure path the error is converted and stored authentication data is cleared as
 * isCriticalAuthenticationError decides. The error is then reported through the Authenticator's
 * notifyAuthenticateObserverError. On success the NonceDto goes to onNonceReceived together with
 * the held PIN, user id and observer, so authentication can continue.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;

public final class NonceCallListener implements NetworkCommunicator.NetworkCallListener {

    public final NetworkCommunicator communicator;
    public final Authenticator.AuthenticateObserver observer;
    /**
     * Holds the caller's PIN array itself, as assigned in the constructor, so any change to that
     * array before the nonce arrives is seen in onCallSuccessful.
     */
    public final char[] pincode;
    public final String userId;
    public final Authenticator authenticator;

    public NonceCallListener(String userId, Authenticator.AuthenticateObserver observer, Authenticator authenticator, NetworkCommunicator communicator, char[] pincode) {
        this.communicator = communicator;
        this.observer = observer;
        this.pincode = pincode;
        this.userId = userId;
        this.authenticator = authenticator;
    }

    @Override
    public void onCallFailed(Throwable exception) {
        final MSAUSDKException sdkException = communicator.convertNetworkThrowable(exception);
        authenticator.clearUserAuthenticationData(authenticator.isCriticalAuthenticationError(sdkException.getExceptionType()));
        authenticator.notifyAuthenticateObserverError(observer, sdkException);
    }

    @Override
    public void onCallHttpError(int httpStatusCode, String bodyError) {
        final MSAUSDKException exception = communicator.convertHttpStatusCodeOrBodyToException(httpStatusCode, bodyError);
        authenticator.clearUserAuthenticationData(authenticator.isCriticalAuthenticationError(exception.getExceptionType()));
        authenticator.notifyAuthenticateObserverError(observer, exception);
    }

    @Override
    public void onCallSuccessful(Object data) {
        // The payload must be a NonceDto; any other type raises ClassCastException here.
        final NonceDto nonceDto = (NonceDto) data;
        authenticator.onNonceReceived(nonceDto, pincode, userId, observer);
    }
}
