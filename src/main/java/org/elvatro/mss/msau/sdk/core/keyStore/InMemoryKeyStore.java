package org.elvatro.mss.msau.sdk.core.keyStore;

import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

/**
 * Runs the RSA operations of AbstractMssKeyStore with keys held in memory, such as the SO public
 * key that encrypts the PIN-derived AES key at signed-MSISDN registration. It keeps no keys of its
 * own: generate, update, sign, decrypt and delete throw UnsupportedOperationException.
 */
public final class InMemoryKeyStore extends AbstractMssKeyStore {

    /**
     * Keys in memory are not Android Keystore keys, so the platform's default providers use them.
     */
    @Override
    public String getCryptProvider() {
        return null;
    }

    @Override
    public boolean canGenerateKey(KeyType keyType) {
        return false;
    }

    @Override
    public boolean containsKey(String keyName) {
        return false;
    }

    @Override
    public void generateKeyPair(String keyName, KeyType keyType, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateProtection(IUserCryptoCreator oldUserCryptoCreator, IUserCryptoCreator newUserCryptoCreator, DefaultKeyStoreActionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sign(SignInfo signInfo, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void decrypt(String keyName, IUserCryptoCreator userCryptoCreator, String encryptedData, DefaultKeyStoreActionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteKey(String keyName, DefaultKeyStoreActionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        throw new UnsupportedOperationException();
    }
}
