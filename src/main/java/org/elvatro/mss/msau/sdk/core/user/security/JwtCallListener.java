/*
 * Handles the result of a network call that returns a JWT envelope and reports it to a Consumer,
 * as null for success or as an MSAUSDKException. A successful body is parsed with Gson into a
 * JwtEnvelop and stored in the Authenticator's user preference before the consumer runs.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

public final class JwtCallListener implements NetworkCommunicator.NetworkCallListener {
    public final NetworkCommunicator communicator;
    public final Consumer callback;
    public final Authenticator authenticator;

    public JwtCallListener(Authenticator authenticator, NetworkCommunicator communicator, Consumer callback) {
        this.communicator = communicator;
        this.callback = callback;
        this.authenticator = authenticator;
    }

    @Override
    public void onCallFailed(Throwable exception) {
        final MSAUSDKException sdkException = communicator.convertNetworkThrowable(exception);
        // Stored authentication data is cleared before the consumer is told of the failure, to the
        // extent chosen by isCriticalAuthenticationError.
        authenticator.clearUserAuthenticationData(authenticator.isCriticalAuthenticationError(sdkException.getExceptionType()));
        callback.accept(sdkException);
    }

    @Override
    public void onCallHttpError(int httpStatusCode, String bodyError) {
        MSAUSDKException sdkException;
        // A 400 always becomes BAD_OTP for the auth server, whatever the body says. Other codes go
        // through the communicator's generic conversion, and this path clears no authentication
        // data.
        if (httpStatusCode == 400) {
            sdkException = new MSAUSDKException(MSAUExceptionType.BAD_OTP, NetworkCommunicator.MSAUServer.AUTH.getServerName());
        } else {
            sdkException = communicator.convertHttpStatusCodeOrBodyToException(httpStatusCode, bodyError);
        }
        callback.accept(sdkException);
    }

    @Override
    public void onCallSuccessful(Object data) {
        final ResponseBody resp = (ResponseBody) data;
        try {
            final String responseBody = resp.string();
            final JwtEnvelop jwtEnvelop = new Gson().fromJson(responseBody, JwtEnvelop.class);
            authenticator.userPreference.setApiJwtEnvelop(jwtEnvelop);
            callback.accept(null);
        } catch (final IOException exception) {
            // The consumer first gets GENRAL_ERROR with the I/O message, then the exception is
            // rethrown, wrapped, to whoever invoked onCallSuccessful.
            callback.accept(new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR, new Object[]{exception.getMessage()}));
            throw new RuntimeException(exception);
        }
    }
}
