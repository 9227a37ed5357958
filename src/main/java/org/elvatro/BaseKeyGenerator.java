/*
 * Keeps MSAU keys in the Android Keystore, with each key stored under its key name as alias.
 * Generation runs a KeyPairGenerator set up with the spec from the subclass. Sign and decrypt
 * fetch the private key by alias and pass it to the inherited doSign and doDecrypt. Every
 * operation loads the platform key store afresh and reports its result through the listener,
 * turning caught security and I/O errors into failure codes. No state is shared between calls
 * except the context kept for subclasses.
 */
package org.elvatro;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.AlgorithmParameterSpec;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

/**
 * Base of the key stores kept in the Android Keystore (SECURE_ELEMENT, OS_KEY_CHAIN). A key's
 * alias is its MSAU key id; subclasses give the generation spec. The keys are guarded by the
 * device, not by the user's PIN, so the crypto creators go unused here.
 */
public abstract class BaseKeyGenerator extends AbstractMssKeyStore {

    /**
     * Built from BaseKeyGenerator.class rather than getClass(), so every subclass logs under this
     * one tag.
     */
    private static final String TAG = BaseKeyGenerator.class.getName();
    /**
     * Provider name used for both the KeyPairGenerator and the KeyStore, so generated keys land in
     * the store that sign, decrypt and deleteKey read.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Alias of the throw-away key made to find out whether a key type can be generated.
     */
    private static final String PROBE_ALIAS = "msau_key_support_probe";

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected final Context context;

    public BaseKeyGenerator(Context context) {
        this.context = context;
    }

    /**
     * The spec must bind the new key to the given alias, since every later lookup goes by that
     * alias; keySize comes from KeyType.getKeyLen().
     */
    public abstract AlgorithmParameterSpec createKeySpec(String alias, int keySize);

    /**
     * Generates and deletes a probe key of the type.
     */
    @Override
    public boolean canGenerateKey(KeyType keyType) {
        // Any exception counts as unsupported, not only security ones: a spec the subclass cannot
        // build, a missing algorithm or a failed delete all give false.
        try {
            doGenerateKeyPair(PROBE_ALIAS, keyType);
            // The provider persists the probe key like any other, so it is deleted before success
            // is reported.
            loadKeyStore().deleteEntry(PROBE_ALIAS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private KeyPair doGenerateKeyPair(String alias, KeyType keyType) throws GeneralSecurityException {
        // The algorithm's name() string is used as the JCA algorithm, so it must be one the
        // Android Keystore provider accepts, such as RSA or EC.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyType.getAlgorithm().name(), ANDROID_KEY_STORE);
        generator.initialize(createKeySpec(alias, keyType.getKeyLen()));
        return generator.generateKeyPair();
    }

    private KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // A KeyStore must be loaded before use or its methods throw KeyStoreException; the Android
        // Keystore takes no stream, hence null.
        keyStore.load(null);
        return keyStore;
    }

    @Override
    public void generateKeyPair(String keyName, KeyType keyType, IUserCryptoCreator userCryptoCreator,
                                DefaultKeyStoreActionListener listener) {
        try {
            KeyPair keyPair = doGenerateKeyPair(keyName, keyType);
            // Only the public key is handed out; the private key stays in the keystore under
            // keyName.
            listener.onKeypairGeneratedSuccessfully(keyName, keyPair.getPublic());
        } catch (GeneralSecurityException e) {
            Factory.getLogger().error(TAG, e);
            // Every GeneralSecurityException becomes KEY_ALG_NOT_SUPPORT, whatever its cause; only
            // its message is passed on.
            listener.onFailure(ErrorCode.KEY_ALG_NOT_SUPPORT, e.getMessage());
        }
    }

    /**
     * Nothing to do: a PIN change leaves device-guarded keys as they are.
     */
    @Override
    public void updateProtection(IUserCryptoCreator oldUserCryptoCreator, IUserCryptoCreator newUserCryptoCreator,
                                 DefaultKeyStoreActionListener listener) {
    }

    @Override
    public void sign(SignInfo signInfo, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener) {
        String keyName = signInfo.getKeyInfo().getKeyID();
        try {
            // No password is used, so null is passed; getKey gives null for an unknown alias,
            // which the next check turns into NO_ENTITY.
            PrivateKey privateKey = (PrivateKey) loadKeyStore().getKey(keyName, null);
            if (privateKey == null) {
                listener.onFailure(ErrorCode.NO_ENTITY, "Cannot find the key with alias of " + keyName);
                return;
            }
            // The to-be-signed data arrives Base64-encoded and is decoded first; the sign
            // mechanism and inherited crypto provider steer doSign.
            listener.onSignSuccessfully(doSign(Base64Utils.decode(signInfo.getTbsBase64()),
                    signInfo.getSignMechanism(), privateKey, getCryptProvider()));
        } catch (GeneralSecurityException | IOException e) {
            Factory.getLogger().error(TAG, e);
            listener.onFailure(ErrorCode.SIGNATURE_PROBLEM, LogUtil.getStackTraceAsString(e));
        }
    }

    @Override
    public void decrypt(String keyName, IUserCryptoCreator userCryptoCreator, String encryptedData,
                        DefaultKeyStoreActionListener listener) {
        try {
            PrivateKey privateKey = (PrivateKey) loadKeyStore().getKey(keyName, null);
            if (privateKey == null) {
                listener.onFailure(ErrorCode.NO_ENTITY, "Cannot find the key with alias of " + keyName);
                return;
            }
            listener.onDecryptSuccessfully(doDecrypt(Base64Utils.decode(encryptedData), privateKey));
        } catch (GeneralSecurityException | IOException e) {
            Factory.getLogger().error(TAG, e);
            listener.onFailure(ErrorCode.CRYPT_PROBLEM, LogUtil.getStackTraceAsString(e));
        }
    }

    @Override
    public void deleteKey(String keyName, DefaultKeyStoreActionListener listener) {
        try {
            KeyStore keyStore = loadKeyStore();
            // Checking first makes deleting an absent key a NO_ENTITY failure instead of a
            // reported success.
            if (!keyStore.containsAlias(keyName)) {
                listener.onFailure(ErrorCode.NO_ENTITY, "Cannot find the requested KeyID");
                return;
            }
            keyStore.deleteEntry(keyName);
            listener.onKeyDeletedSuccessfully();
        } catch (GeneralSecurityException | IOException e) {
            Factory.getLogger().error(TAG, e);
            listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(e));
        }
    }

    @Override
    public boolean containsKey(String keyName) {
        try {
            return loadKeyStore().containsAlias(keyName);
        } catch (GeneralSecurityException | IOException e) {
            // A load failure is logged and read as "no such key", so callers cannot tell the two
            // cases apart.
            Factory.getLogger().error(TAG, e);
            return false;
        }
    }
}
