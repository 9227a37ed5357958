/*
 * Runs key pair generation once the user has authenticated for a socket generate-key request. It
 * picks the key store MssServiceProvider ranks best for the requested key type and asks it to
 * generate a pair under a freshly generated key id. The reply is left to KeyGenerationListener.
 * Authentication failures are reported on the socket callback and recorded as a failed generation.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class GenerateKeyPairObserver implements MssServiceProvider.IUserAuthenticationObserver {
    public final SocketGenerateKeyPairReq request;
    public final SocketCallback callback;
    public final MssServiceProvider provider;

    public GenerateKeyPairObserver(MssServiceProvider provider, SocketGenerateKeyPairReq request, SocketCallback callback) {
        this.request = request;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public final void onFailed(UserResponse userResponse) {
        SocketCallback socketCallback = this.callback;
        MssServiceProvider mssServiceProvider = this.provider;
        mssServiceProvider.sendCallBackError(userResponse, socketCallback, false);
        // The enum constant name, e.g. CANCEL, is what gets recorded as the failure reason.
        mssServiceProvider.notifyGenerateKeyFailed(userResponse.name(), request.getMessageId());
    }

    @Override
    public final CompletableFuture onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object object) {
        SocketGenerateKeyPairReq socketGenerateKeyPairReq = request;
        SocketCallback socketCallback = this.callback;
        MssServiceProvider mssServiceProvider = this.provider;
        try {
            KeyType keyType = socketGenerateKeyPairReq.getKeyType();
            AbstractMssKeyStore abstractMssKeyStore = mssServiceProvider.getBestKeyStore(keyType);
            // When no store supports the key type, the request ends here with KEY_ALG_NOT_SUPPORT;
            // no listener is created, so nothing further is sent.
            if (abstractMssKeyStore == null) socketCallback.error(ErrorCode.KEY_ALG_NOT_SUPPORT, "Any keyStore found");
            else {
                KeyGenerationListener keyGenerationListener = new KeyGenerationListener(this, socketGenerateKeyPairReq, this.callback, userCryptoCreator, keyType, abstractMssKeyStore);
                // The outcome is delivered to the listener, which sends the response and records
                // the key; this method sends nothing on success.
                abstractMssKeyStore.generateKeyPair(this.provider.generateUniqueKeyId(), keyType, userCryptoCreator, keyGenerationListener);
            }
        } catch (Throwable th) {
            Factory.getLogger().error(mssServiceProvider.TAG, th);
            socketCallback.error(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th));
            Factory.getLogger().error("generateKeyPairMessageReceived-0", th);
        }
        // The future is TRUE whether generation started, no store was found or an exception was
        // caught, so callers cannot read success from it.
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }
}
