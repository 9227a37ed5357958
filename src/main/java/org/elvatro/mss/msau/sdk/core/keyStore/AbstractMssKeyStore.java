/*
 * Base for platform key stores. Subclasses implement key generation, signing, decryption, deletion
 * and protection changes, and report through a `DefaultKeyStoreActionListener`. The shared code
 * offers RSA PKCS#1 encrypt and decrypt helpers, a signing helper for raw RSA or PKCS#1
 * signatures, and JCA provider selection from the device OS. It also keeps per-store records of
 * which key types are supported in a JSON file. Unknown types are probed once with
 * `canGenerateKey` and the result is saved for later calls.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeySpec;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStoreSpec;
import org.elvatro.mss.msau.sdk.model.crypto.LocalSpecs;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.DataPackaging;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.HashAlgorithm;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public abstract class AbstractMssKeyStore {

    // Registers the crypto provider with the highest priority
    static {
        // The static block runs once when the class is first loaded. If a provider with the same
        // name is already installed, `insertProviderAt` returns -1 and leaves the provider order
        // unchanged.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Uses the runtime class name, so log entries name the concrete subclass rather than this
     * base.
     */
    private final String TAG = getClass().getName();
    /**
     * All key stores share this one JSON file, separated by store name inside `LocalSpecs`.
     */
    private static final String LOCAL_SPECS_FILE_NAME = "local_specs.json";

    public abstract boolean canGenerateKey(KeyType keyType);

    public abstract void generateKeyPair(String keyName, KeyType keyType,
                                         IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener);

    public abstract void updateProtection(IUserCryptoCreator oldUserCryptoCreator,
                                          IUserCryptoCreator newUserCryptoCreator, DefaultKeyStoreActionListener listener);

    public abstract void sign(SignInfo signInfo, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener);

    public abstract void decrypt(String keyName, IUserCryptoCreator userCryptoCreator, String encryptedData, DefaultKeyStoreActionListener listener);

    public abstract void deleteKey(String keyName, DefaultKeyStoreActionListener listener);

    public abstract boolean containsKey(String keyName);

    public abstract KeyProtectionType getKeyProtectionType();

    /**
     * Uses the first stored spec whose key type matches. If none matches, or the stored status is
     * UNKNOWN, it probes `canGenerateKey`, records SUPPORTED or UNSUPPORTED and rewrites the file.
     * A store seen for the first time is added here and saved as part of that write.
     */
    private KeySpec.KeySupportStatus exploreSupportStatus(String keyStoreName, KeyType keyType) {
        LocalSpecs localSpecs = readLocalSpecs();
        KeyStoreSpec keyStoreSpec = findKeyStoreSpec(keyStoreName, localSpecs);
        if (keyStoreSpec == null) {
            keyStoreSpec = new KeyStoreSpec(keyStoreName);
            localSpecs.getKeyStoreSpecs().add(keyStoreSpec);
        }

        KeySpec.KeySupportStatus keySupportStatus = KeySpec.KeySupportStatus.UNKNOWN;
        for (KeySpec keySpec : keyStoreSpec.getKeySpecs()) {
            if (!keySpec.getKeyType().equals(keyType))
                continue;
            keySupportStatus = keySpec.getKeySupportStatus();
            break;
        }

        if (KeySpec.KeySupportStatus.UNKNOWN.equals(keySupportStatus)) {
            if (canGenerateKey(keyType)) {
                keySupportStatus = KeySpec.KeySupportStatus.SUPPORTED;
            } else {
                keySupportStatus = KeySpec.KeySupportStatus.UNSUPPORTED;
            }
            KeySpec keySpec = new KeySpec(keyType);
            keySpec.setKeySupportStatus(keySupportStatus);
            updateKeySpec(localSpecs, keyStoreSpec, keySpec);
        }
        return keySupportStatus;
    }

    /**
     * A missing or null file gives empty specs. A read or JSON error is only logged and also gives
     * empty specs, so every type is probed again and the file is overwritten on the next save.
     */
    private LocalSpecs readLocalSpecs() {
        try {
            LocalSpecs localSpecs = FileIO.getInstance().readJson(LOCAL_SPECS_FILE_NAME, LocalSpecs.class);
            if (localSpecs == null) {
                localSpecs = new LocalSpecs();
            }
            return localSpecs;
        } catch (IOException | JsonSyntaxException e) {
            Factory.getLogger().warning(TAG, "Warning: cannot read " + LOCAL_SPECS_FILE_NAME);
            return new LocalSpecs();
        }
    }

    /**
     * Write failures are logged but not thrown, so the caller still returns the freshly probed
     * status even though it was not persisted.
     */
    private void saveLocalSpecs(LocalSpecs localSpecs) {
        try {
            FileIO.getInstance().writeJson(LOCAL_SPECS_FILE_NAME, localSpecs);
        } catch (IOException e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    private void updateKeySpec(LocalSpecs localSpecs, KeyStoreSpec keyStoreSpec, KeySpec keySpec) {
        // Removing before adding keeps at most one entry per key spec, as far as `KeySpec.equals`
        // matches it, and moves the updated entry to the end of the list.
        boolean removed = keyStoreSpec.getKeySpecs().remove(keySpec);
        Factory.getLogger().debug(TAG, keySpec + " is removed? -> " + removed);
        keyStoreSpec.getKeySpecs().add(keySpec);
        saveLocalSpecs(localSpecs);
    }

    /**
     * Uses the provider chosen by `getCryptProvider`; null means the default JCA lookup. Provider,
     * algorithm or key problems are logged and yield null, while padding and block size errors
     * reach the caller.
     */
    public byte[] doDecrypt(byte[] encryption, PrivateKey privateKey) throws BadPaddingException,
            IllegalBlockSizeException {
        try {
            String cryptProvider = getCryptProvider();
            Cipher cipher;
            if (cryptProvider == null) {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } else {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
                        cryptProvider);
            }
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(encryption);
        } catch (NoSuchProviderException e) {
            Factory.getLogger().warning(TAG, e.getMessage());
            return null;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            Factory.getLogger().warning(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Mirrors `doDecrypt` in encrypt mode; the same failures yield null, though a missing provider
     * is logged as an error.
     */
    public byte[] doEncrypt(byte[] data,
                            PublicKey publicKey) throws BadPaddingException,
            IllegalBlockSizeException {
        try {
            String cryptProvider = getCryptProvider();
            Cipher cipher;
            if (cryptProvider == null) {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } else {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
                        cryptProvider);
            }
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (NoSuchProviderException e) {
            Factory.getLogger().error(TAG, e);
            return null;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            Factory.getLogger().info(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * For RSA_RAW, the input is first digested unless the hash algorithm is null or NONE. The
     * private key then encrypts it with the packaging's padding, through `provider` when given.
     * RSA_PKCS1 uses a JCA `Signature` built from the mechanism's sign algorithm and ignores
     * `provider`. Any other packaging, or a missing algorithm or provider, returns null.
     */
    public byte[] doSign(byte[] hash, SignMechanism signMechanism, PrivateKey privateKey,
                         String provider)
            throws IllegalBlockSizeException, SignatureException,
            BadPaddingException, InvalidKeyException {

        DataPackaging packaging = signMechanism.getPackaging();
        HashAlgorithm hashAlgorithm = signMechanism.getHashAlgorithm();
        try {
            Factory.getLogger().info(TAG, "Signing with mechanism " + " " + signMechanism);

            if (DataPackaging.RSA_RAW.equals(packaging)) {
                if (hashAlgorithm != null && !HashAlgorithm.NONE.equals(hashAlgorithm)) {
                    hash = MessageDigest.getInstance(hashAlgorithm.getAlgorithm()).digest(hash);
                }

                Cipher cipher;
                if (provider == null) {
                    cipher = Cipher.getInstance(packaging.getPaddingName());
                } else {
                    cipher = Cipher.getInstance(packaging.getPaddingName(), provider);
                }
                cipher.init(Cipher.ENCRYPT_MODE, privateKey);
                return cipher.doFinal(hash);

            } else if (DataPackaging.RSA_PKCS1.equals(packaging)) {
                Signature instance = Signature.getInstance(signMechanism.getSignAlgorithm());
                instance.initSign(privateKey);
                instance.update(hash);
                return instance.sign();
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException e) {
            Factory.getLogger().error(TAG, e);
        }
        return null;
    }

    /**
     * Linear search by exact name that returns the first match, or null when no store of that name
     * is recorded.
     */
    public KeyStoreSpec findKeyStoreSpec(String keyStoreName, LocalSpecs localSpecs) {
        for (KeyStoreSpec keyStoreSpec : localSpecs.getKeyStoreSpecs()) {
            if (keyStoreSpec.getName().equals(keyStoreName)) {
                return keyStoreSpec;
            }
        }
        return null;
    }

    /**
     * Mobile-based systems get a provider chosen by OS version, and other systems get null so the
     * default provider is used. For example, " 22 " trims and parses to 22, which gives
     * "AndroidOpenSSL", while "23" gives the other provider. The version must be a whole-number
     * string, or `parseInt` throws `NumberFormatException`.
     */
    public String getCryptProvider() {
        OperatingSystem operatingSystem = Factory.getInstance().createDeviceContextInstance().getOperatingSystem();
        if (operatingSystem.getOsType().isMobileBased()) {
            if (Integer.parseInt(operatingSystem.getVersion().trim()) < 23) {
                return "AndroidOpenSSL";
            } else {
                return "AndroidKeyStoreBCWorkaround";
            }
        } else {
            return null;
        }
    }

    /**
     * Returns "SC", the Spongy Castle provider name, on mobile-based systems and "BC" elsewhere.
     */
    public String getSignatureProvider() {
        OperatingSystem operatingSystem = Factory.getInstance().createDeviceContextInstance().getOperatingSystem();
        if (operatingSystem.getOsType().isMobileBased()) {
            return "SC";
        }
        return "BC";
    }

    public KeySpec.KeySupportStatus getSupportStatus(KeyType keyType) {
        // Keys the support record by the protection type's enum name, so each protection type
        // keeps its own list of key specs.
        return exploreSupportStatus(getKeyProtectionType().name(), keyType);
    }
}
