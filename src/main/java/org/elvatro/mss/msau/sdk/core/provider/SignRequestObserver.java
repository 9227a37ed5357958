/*
 * Drives a socket sign request after user authentication. On success it fetches a TBS through
 * TbsFetchSupplier on a new single-thread executor and then signs through SignCompletionFunction.
 * On failure it records the failure and replies with an error. When asked for a file, it serves
 * the request's file through the provider.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class SignRequestObserver implements MssServiceProvider.IUserAuthenticationObserver {

    public final MssServiceProvider provider;
    public final SocketSignReq request;
    public final SignInfo signInfo;
    public final SocketCallback callback;
    public final MssServiceProvider.RequestOrigin origin;

    public SignRequestObserver(MssServiceProvider provider, SocketSignReq request, SignInfo signInfo, SocketCallback callback, MssServiceProvider.RequestOrigin origin) {
        this.request = request;
        this.signInfo = signInfo;
        this.callback = callback;
        this.origin = origin;
        this.provider = provider;
    }

    @Override
    public final void onFailed(UserResponse userResponse) {
        // Only a DELAYED request whose origin is NETWORK_ONLINE counts as delayed, and that flag
        // is passed on to sendCallBackError.
        boolean isDelayedRequest = (MssServiceProvider.RequestOrigin.NETWORK_ONLINE.equals(origin) && SocketSignReq.RequestMode.DELAYED.equals(request.getRequestMode()));
        boolean isPostponed = UserResponse.POSTPONE.equals(userResponse);
        // A POSTPONE response keeps the stored request. Every other response, e.g. CANCEL or
        // TIMEOUT, goes through removeRequestIfRequired.
        if (!isPostponed) {
            //remove request if it is not postponed
            provider.removeRequestIfRequired(request);
        }
        provider.notifySignFailed(userResponse.name(), request.getMessageId());
        provider.sendCallBackError(userResponse, callback, isDelayedRequest);
    }

    @Override
    public final File onFileRequested() throws IOException {
        return provider.getRequestFile(request);
    }

    @Override
    public final CompletableFuture onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object humanSignatureSpec) {
        // Each call creates its own executor for the fetch. thenCompose flattens the future that
        // SignCompletionFunction returns, so the result completes when signing settles.
        return CompletableFuture.supplyAsync(new TbsFetchSupplier(this, request, humanSignatureSpec), Executors.newSingleThreadExecutor()).thenCompose(new SignCompletionFunction(this, request, signInfo, userCryptoCreator, callback));
    }
}
