/*
 * Handles the three outcomes of an authentication request made for an Authenticator. On success
 * the body is parsed as a JwtEnvelop, stored according to the client type, the observer is told,
 * and the authenticator receives the password characters. A network failure or HTTP error becomes
 * an MSAUSDKException. User authentication data is then cleared, more or less fully depending on
 * whether that error type is critical, and the authenticator reports the error to the observer.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

final public class AuthenticateNetworkCallback implements NetworkCommunicator.NetworkCallListener {

    public final Authenticator authenticator;
    public final String clientType;
    public final Authenticator.AuthenticateObserver observer;
    public final NetworkCommunicator communicator;
    /**
     * Held from construction until a successful response, when it is passed to
     * onlineAuthenticationSuccessfully; the failure paths do not use it.
     */
    public final char[] passwordChars;

    public AuthenticateNetworkCallback(String clientType, Authenticator.AuthenticateObserver observer, Authenticator authenticator, NetworkCommunicator communicator, char[] passwordChars) {
        this.communicator = communicator;
        this.observer = observer;
        this.clientType = clientType;
        this.passwordChars = passwordChars;
        this.authenticator = authenticator;
    }

    @Override
    public void onCallSuccessful(Object response) {
        ResponseBody responseBody = (ResponseBody) response;
        char[] finalPasswordChars = passwordChars;
        String finalClientType = clientType;
        try {
            // Reading the body can throw IOException, which is logged and then routed through
            // onCallFailed, so a read failure ends the same way as a network failure.
            JwtEnvelop apiJwtEnvelop = new Gson().fromJson(responseBody.string(), JwtEnvelop.class);
            // A client type matching neither constant stores no token, yet the observer and the
            // authenticator are still notified of success.
            if (finalClientType.equals(Authenticator.CLIENT_APP_TYPE)) {
                authenticator.userPreference.setApiJwtEnvelop(apiJwtEnvelop);
            } else if (finalClientType.equals(Authenticator.CLIENT_SOCKET_TYPE)) {
                // The socket token is kept twice: serialized back to JSON in the device secure
                // store, and as an object in the user preferences.
                String apiJwtEnvelopStr = new Gson().toJson(apiJwtEnvelop);
                Factory.getInstance().createDeviceContextInstance().putSecureValue("msau_user_socket_jwt", apiJwtEnvelopStr);
                authenticator.userPreference.setSocketJwtEnvelop(apiJwtEnvelop);
            }
            if (observer != null)
                observer.onAuthenticateSuccessful();
            authenticator.onlineAuthenticationSuccessfully(finalPasswordChars);
        } catch (IOException e) {
            Factory.getLogger().error(Authenticator.TAG, e);
            onCallFailed(e);
        }
    }

    @Override
    public void onCallFailed(Throwable throwable) {
        MSAUSDKException msausdkException = communicator.convertNetworkThrowable(throwable);
        MSAUExceptionType exceptionType = msausdkException.getExceptionType();
        authenticator.clearUserAuthenticationData(authenticator.isCriticalAuthenticationError(exceptionType));
        authenticator.notifyAuthenticateObserverError(observer, msausdkException);
    }

    @Override
    public void onCallHttpError(int responseCode, String body) {
        MSAUSDKException msausdkException;
        // A 400 is reported as a token authentication failure from the auth server instead of
        // going through the communicator's generic status mapping.
        if (responseCode == 400) {
            msausdkException = new MSAUSDKException(
                    MSAUExceptionType.TOKEN_AUTHENTICATION_FAILED,
                    NetworkCommunicator.MSAUServer.AUTH.getServerName()
            );
        } else {
            msausdkException = communicator.convertHttpStatusCodeOrBodyToException(responseCode, body);
        }
        MSAUExceptionType exceptionType = msausdkException.getExceptionType();
        authenticator.clearUserAuthenticationData(authenticator.isCriticalAuthenticationError(exceptionType));
        authenticator.notifyAuthenticateObserverError(observer, msausdkException);
    }
}
