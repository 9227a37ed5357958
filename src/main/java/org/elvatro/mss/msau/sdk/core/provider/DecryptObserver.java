/*
 * Reacts to the outcome of user authentication for a socket decrypt request. On failure it reports
 * the UserResponse through the socket callback and then marks the request's message id as
 * processed. On success it hands the decryption work to ThreadBridgeMsau and returns at once.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;

import app.auth.ServiceCallbackConsumer;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class DecryptObserver implements MssServiceProvider.IUserAuthenticationObserver {

    public final SocketDecryptReq request;
    public final SocketCallback callback;
    public final MssServiceProvider provider;

    public DecryptObserver(MssServiceProvider provider, SocketDecryptReq request, SocketCallback callback) {
        this.request = request;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public final void onFailed(UserResponse userResponse) {
        SocketCallback socketCallback = this.callback;
        MssServiceProvider mssServiceProvider = this.provider;
        mssServiceProvider.sendCallBackError(userResponse, socketCallback, false);
        mssServiceProvider.notifyRequestProcessed(request.getMessageId());
    }

    @Override
    public final CompletableFuture onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object object) {
        ThreadBridgeMsau threadBridge = ThreadBridgeMsau.getInstance();
        SocketDecryptReq socketDecryptReq = request;
        // Both consumers are built around this observer and the request and are run through
        // runAsync; this method does not wait for either of them.
        threadBridge.runAsync(new ServiceCallbackConsumer(this, socketDecryptReq, userCryptoCreator, 9), new ServiceCallbackConsumer(this, this.callback, socketDecryptReq, 10));
        // The returned future is already TRUE, so its completion says nothing about whether the
        // decryption later succeeded.
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }
}
