/*
 * Handles the authentication outcome for a socket delete-key request. A failed or refused
 * authentication is reported on the socket callback before the message id is marked processed. A
 * successful one schedules the deletion through ThreadBridgeMsau and returns immediately.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;

import app.auth.AuthCallbackConsumer;
import app.auth.ServiceCallbackConsumer;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class DeleteKeyObserver implements MssServiceProvider.IUserAuthenticationObserver {

    public final SocketDeleteKeyReq request;
    public final SocketCallback callback;
    public final MssServiceProvider provider;

    public DeleteKeyObserver(MssServiceProvider provider, SocketDeleteKeyReq request, SocketCallback callback) {
        this.request = request;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public final void onFailed(UserResponse userResponse) {
        SocketCallback socketCallback = this.callback;
        MssServiceProvider mssServiceProvider = this.provider;
        // The false flag marks this as not a delayed request, unlike the sign flow, which can pass
        // true.
        mssServiceProvider.sendCallBackError(userResponse, socketCallback, false);
        mssServiceProvider.notifyRequestProcessed(request.getMessageId());
    }

    @Override
    public final CompletableFuture onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object object) {
        ThreadBridgeMsau threadBridge = ThreadBridgeMsau.getInstance();
        // Both consumers hold this observer and the request, and the second also holds the socket
        // callback; runAsync is handed them and this method does not wait.
        threadBridge.runAsync(new AuthCallbackConsumer(this, 3, request), new ServiceCallbackConsumer(this, this.callback, request, 8));
        // Completed with TRUE before the scheduled work has run.
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }
}
