/*
 * Answers a socket show-message request according to how the user responded. Success sends a
 * SocketShowMessageRes carrying only the request's message id, and failure sends the mapped error.
 * In both cases the reply goes out first and the message id is then marked processed.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageRes;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class ShowMessageObserver implements MssServiceProvider.IUserAuthenticationObserver {

    public final SocketCallback callback;
    public final SocketShowMessageReq request;
    public final MssServiceProvider provider;

    public ShowMessageObserver(MssServiceProvider provider, SocketCallback callback, SocketShowMessageReq request) {
        this.callback = callback;
        this.request = request;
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
    public final CompletableFuture onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object humanSignatureSpec) {
        SocketShowMessageReq socketShowMessageReq = request;
        SocketShowMessageRes socketShowMessageRes = new SocketShowMessageRes(socketShowMessageReq.getMessageId());
        callback.success(socketShowMessageRes);
        provider.notifyRequestProcessed(socketShowMessageReq.getMessageId());
        // Returned already completed with TRUE because all the work above runs synchronously.
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }
}
