/*
 * Receives the key store's signing outcome for a socket sign request and settles the future that
 * SignCompletionFunction returned. Success sends the Base64 signature with the message id,
 * notifies the provider and removes the stored request if required, then completes with TRUE.
 * Failure only completes with FALSE.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class SignKeyStoreListener extends DefaultKeyStoreActionListener {
    public final CompletableFuture future;
    public final SocketSignReq request;
    public final SocketCallback callback;
    public final SignRequestObserver owner;

    public SignKeyStoreListener(SignRequestObserver owner, CompletableFuture future, SocketSignReq request, SocketCallback callback) {

        this.future = future;
        this.request = request;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void onFailure(ErrorCode errorCode, String errorMessage) {
        // Neither the error code nor the message is sent on the socket callback here; the FALSE
        // result is the only signal.
        future.complete(Boolean.FALSE);
    }

    @Override
    public final void onSignSuccessfully(byte[] signature) {
        //send result to user
        SocketCommonRes socketCommonRes = new SocketSignRes(request.getMessageId(), Base64Utils.encode(signature));
        callback.success(socketCommonRes);
        SignRequestObserver signRequestObserver = owner;
        signRequestObserver.provider.notifySignSucceed(socketCommonRes.getMessageId());
        signRequestObserver.provider.removeRequestIfRequired(request);
        // Completed last, so anything chained on the future runs after the reply and cleanup.
        future.complete(Boolean.TRUE);
    }
}
