/*
 * A key store that reports SIM_CARD protection but holds no keys and cannot create any.
 * canGenerateKey and containsKey return false for every input. Generating, updating protection,
 * signing, decrypting and deleting each throw UnsupportedOperationException. A caller that checks
 * canGenerateKey or containsKey first never reaches the throwing methods.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public final class UnsupportedKeyStore extends AbstractMssKeyStore {
    @Override
    public KeyProtectionType getKeyProtectionType() {
        // The protection type is the only answer here that differs by implementation; the key
        // checks below answer false to everything.
        return KeyProtectionType.SIM_CARD;
    }

    @Override
    public boolean canGenerateKey(KeyType type) {
        // False for every KeyType, including null, so no caller that checks first goes on to
        // generateKeyPair.
        return false;
    }

    @Override
    public boolean containsKey(String s) {
        return false;
    }

    @Override
    public void generateKeyPair(String s, KeyType keyType, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener defaultKeyStoreActionListener) {
        // Throws synchronously without touching the listener, so code waiting for a listener
        // callback from any of these operations gets none and must handle the exception instead.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void updateProtection(IUserCryptoCreator userCryptoCreator, IUserCryptoCreator newUserCryptoCreator, DefaultKeyStoreActionListener defaultKeyStoreActionListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void sign(SignInfo signInfo, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener defaultKeyStoreActionListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void decrypt(String s, IUserCryptoCreator userCryptoCreator, String s1, DefaultKeyStoreActionListener defaultKeyStoreActionListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void deleteKey(String s, DefaultKeyStoreActionListener defaultKeyStoreActionListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
