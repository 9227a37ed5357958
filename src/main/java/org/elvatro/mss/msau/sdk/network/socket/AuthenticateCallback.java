package org.elvatro.mss.msau.sdk.network.socket;

import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;

/**
 * Answer to the "connect to the gateway" PIN dialog of
 * {@link WebSocketConnectionHandler#loginToSession}. An accepted PIN has logged the user in; the
 * observer then learns whether the gateway handshake followed within the handshake wait.
 */
public class AuthenticateCallback implements MssServiceProvider.IUserAuthenticationObserver {

    private final String TAG = getClass().getName();
    private final WebSocketConnectionHandler handler;
    private final String dialogKey;
    private final Authenticator.AuthenticateObserver authenticateObserver;

    public AuthenticateCallback(WebSocketConnectionHandler handler, String dialogKey, Authenticator.AuthenticateObserver authenticateObserver) {
        this.handler = handler;
        this.dialogKey = dialogKey;
        this.authenticateObserver = authenticateObserver;
    }

    @Override
    public CompletableFuture<Boolean> onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object extra) {
        // The wait blocks for up to the handshake wait, so it runs off the caller's thread.
        return CompletableFuture.supplyAsync(() -> {
            handler.waitForHandshake();
            if (SocketNetworkState.HANDSHAKE_DONE.equals(handler.getSocketNetworkState())) {
                Factory.getLogger().info(TAG, "Dialog " + dialogKey + ": handshake done");
                authenticateObserver.onAuthenticateSuccessful();
                return Boolean.TRUE;
            }
            Factory.getLogger().info(TAG, "Dialog " + dialogKey + ": no handshake, state " + handler.getSocketNetworkState());
            authenticateObserver.onAuthenticateFailed(new MSAUSDKException(MSAUExceptionType.CONNECTION_FAILED));
            return Boolean.FALSE;
        });
    }

    @Override
    public void onFailed(UserResponse userResponse) {
        Factory.getLogger().info(TAG, "Dialog " + dialogKey + ": " + userResponse);
        authenticateObserver.onAuthenticateFailed(new MSAUSDKException(UserResponse.PIN_LOCKED.equals(userResponse)
                ? MSAUExceptionType.PINCODE_LOCKED : MSAUExceptionType.USER_NOT_AUTHENTICATED));
    }
}
