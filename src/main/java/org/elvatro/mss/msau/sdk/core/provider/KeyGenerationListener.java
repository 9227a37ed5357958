/*
 * Completes a key generation request once the key store reports back. On success it signs the
 * request's message id with the user's authentication crypto and records the new key. It then
 * builds a SocketGenerateKeyPairRes with device details and caches the crypto creator against the
 * key id, and only then replies and notifies. On failure it records a failed generation and
 * forwards the store's error to the socket callback.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.security.PublicKey;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class KeyGenerationListener extends DefaultKeyStoreActionListener {
    public final SocketGenerateKeyPairReq request;
    public final SocketCallback callback;
    public final IUserCryptoCreator cryptoCreator;
    public final KeyType keyType;
    public final AbstractMssKeyStore store;
    public final GenerateKeyPairObserver owner;

    public KeyGenerationListener(GenerateKeyPairObserver owner, SocketGenerateKeyPairReq request, SocketCallback callback, IUserCryptoCreator cryptoCreator, KeyType keyType, AbstractMssKeyStore store) {

        this.request = request;
        this.callback = callback;
        this.cryptoCreator = cryptoCreator;
        this.keyType = keyType;
        this.store = store;

        this.owner = owner;
    }

    @Override
    public final void onFailure(ErrorCode errorCode, String errorMessage) {
        // The recorded reason is the fixed text "get key id failed" whatever the errorCode is; the
        // real code and message go only to the callback.
        owner.provider.notifyGenerateKeyFailed("get key id failed", request.getMessageId());
        callback.error(errorCode, errorMessage);
    }

    @Override
    public final void onKeypairGeneratedSuccessfully(String keyId, PublicKey publicKey) {
        ICrypto createAuthenticationCrypto = this.cryptoCreator.createAuthenticationCrypto();
        SocketCommonReq socketCommonReq = request;
        // The message id's bytes, in the platform default charset, are signed with a null second
        // argument, and the signature is Base64-encoded into signedMessageId.
        String signedMessageId = Base64Utils.encode(createAuthenticationCrypto.sign(socketCommonReq.getMessageId().getBytes(), null));
        String publicKeyBase64 = Base64Utils.encode(publicKey.getEncoded());
        KeyType keyTypeRequest = this.keyType;
        // The algorithm name and length come from the requested KeyType rather than from the
        // generated key, and the creation time is the current epoch milliseconds.
        KeyInfo keyInfo = new KeyInfo(keyId, publicKeyBase64, keyTypeRequest.getAlgorithm().name(), keyTypeRequest.getKeyLen(), System.currentTimeMillis(), this.store.getKeyProtectionType());
        GenerateKeyPairObserver generateKeyPairObserver = this.owner;
        generateKeyPairObserver.provider.addUserKey(keyInfo);
        PlatformSpec platformSpec = Factory.getInstance().createDeviceContextInstance().getDeviceSpec();
        // keyId must parse as a decimal int, e.g. "42" gives 42. Otherwise parseInt throws
        // NumberFormatException after addUserKey has already run and before any reply is sent.
        SocketGenerateKeyPairRes socketGenerateKeyPairRes = new SocketGenerateKeyPairRes(socketCommonReq.getMessageId(), Integer.parseInt(keyId), publicKeyBase64);
        socketGenerateKeyPairRes.setApplicationId(platformSpec.getApplicationId());
        socketGenerateKeyPairRes.setDeviceId(platformSpec.getDeviceId());
        socketGenerateKeyPairRes.setDeviceInfo(platformSpec.getDeviceInfo());
        socketGenerateKeyPairRes.setSignedMessageId(signedMessageId);
        socketGenerateKeyPairRes.setKeyProtectionType(keyInfo.getKeyStoreType());
        MssServiceProvider mssServiceProvider = generateKeyPairObserver.provider;
        // Replaces the provider's single cached creator with this one, bound to the new key id,
        // before the success reply goes out.
        mssServiceProvider.userCryptoCreatorCache = mssServiceProvider.new UserCryptoCreatorCache(this.cryptoCreator, keyId);

        // The success reply is sent before notifyGenerateKeySucceed, so the socket peer hears of
        // the key first.
        callback.success(socketGenerateKeyPairRes);
        mssServiceProvider.notifyGenerateKeySucceed(keyInfo, socketCommonReq.getMessageId());
    }
}
