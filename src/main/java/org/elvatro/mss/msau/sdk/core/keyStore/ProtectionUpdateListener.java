/*
 * Receives the private key decrypted with the old user crypto during a protection change,
 * re-encrypts and re-splits it with the new crypto, and pushes the new server half under the same
 * archive id. When retrieval fails, the local entry is flagged corrupted so that later lookups
 * refuse it.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.io.IOException;
import java.security.interfaces.RSAPrivateKey;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public final class ProtectionUpdateListener implements IRetrieveKeyActionListener {
    public final StoredKeyEntry entry;
    public final DefaultKeyStoreActionListener listener;
    public final IUserCryptoCreator creator;
    public final HalfKeyClientServerKeyStore keyStore;

    public ProtectionUpdateListener(
                 HalfKeyClientServerKeyStore keyStore,
                 StoredKeyEntry entry,
                 DefaultKeyStoreActionListener listener,
                 IUserCryptoCreator creator
    ) {

        this.entry = entry;
        this.listener = listener;
        this.creator = creator;
        this.keyStore = keyStore;
    }

    @Override
    public final void onKeyRetrieved(RSAPrivateKey privateKey) {
        String cryptoSalt = keyStore.cryptoSalt;
        // The 1001 must match the store's iteration count and the salt comes from the store, so
        // the new crypto is derived the same way as every other one.
        ICrypto newCrypto = creator.createCrypto(cryptoSalt, 1001);
        CertKeyStoredKeyPair keyPartition = keyStore.createKeyPartition(
                newCrypto, privateKey,
                entry.getMsauKeyId(),
                entry.getKarchId());
        keyStore.updateKeyPartitionInClientAndServer(listener, keyPartition);
    }

    @Override
    public final void onRetrieveFailed(ErrorCode errorCode, String errorMessage) {
        StoredKeyEntry storedKeyModel = entry;
        // The failure is reported only after the flag is saved; if saving throws, the error is
        // logged and the listener is not called.
        try {
            storedKeyModel.setCorrupted(true);
            keyStore.updateClientSide(storedKeyModel);
            this.listener.onFailure(errorCode, errorMessage);
        } catch (IOException e) {
            Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
        }
    }
}
