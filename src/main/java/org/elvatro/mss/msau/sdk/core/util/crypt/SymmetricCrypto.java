package org.elvatro.mss.msau.sdk.core.util.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;

/**
 * AES crypto with a key derived from a password (the PIN or an OTP) and a salt (the user's uuid
 * or a shared salt). The auth server holds the PIN key and checks with the same algorithms:
 * <ul>
 * <li>key: PBKDF2WithHmacSHA256, 256 bits, salt = UTF-8 bytes of the salt string;</li>
 * <li>encrypt/decrypt: AES/GCM/NoPadding, 128-bit tag, 12-byte IV. Given a spec, the output is the
 * cipher text alone (the caller sends the IV); without one a fresh IV is made and put before the
 * cipher text;</li>
 * <li>sign: with a GCMParameterSpec, GMAC (the GCM tag over the data as additional authenticated
 * data); without one, HmacSHA256.</li>
 * </ul>
 * Failures come as IllegalStateException (a wrong key gives one on decrypt).
 */
public final class SymmetricCrypto implements ICrypto {

    private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA256";
    private static final int KEY_BITS = 256;
    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int TAG_BITS = 128;
    private static final int IV_BYTES = 12;
    private static final String MAC = "HmacSHA256";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public SymmetricCrypto(byte[] aesKey) {
        this.key = new SecretKeySpec(aesKey, "AES");
    }

    /**
     * Uses the configured PBKDF2 iteration count, so the PIN instance has the same key as
     * generateAESKey gave at registration.
     */
    public static SymmetricCrypto createInstance(String salt, char[] password) {
        int iterations = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig()
                .getPBKDFIterationCount();
        return new SymmetricCrypto(generateAESKey(salt, password, iterations));
    }

    public static byte[] generateAESKey(String salt, char[] pin, int pbkdfIterations) {
        try {
            PBEKeySpec spec = new PBEKeySpec(pin, salt.getBytes(StandardCharsets.UTF_8), pbkdfIterations, KEY_BITS);
            return SecretKeyFactory.getInstance(KEY_DERIVATION).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AlgorithmParameterSpec generateAlgorithmParameterSpec() {
        byte[] iv = new byte[IV_BYTES];
        RANDOM.nextBytes(iv);
        return new GCMParameterSpec(TAG_BITS, iv);
    }

    @Override
    public byte[] encrypt(byte[] data, AlgorithmParameterSpec spec) {
        if (spec != null) {
            return doCipher(Cipher.ENCRYPT_MODE, spec, data, null);
        }
        GCMParameterSpec gcm = (GCMParameterSpec) generateAlgorithmParameterSpec();
        byte[] sealed = doCipher(Cipher.ENCRYPT_MODE, gcm, data, null);
        byte[] out = Arrays.copyOf(gcm.getIV(), IV_BYTES + sealed.length);
        System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
        return out;
    }

    @Override
    public byte[] decrypt(byte[] data, AlgorithmParameterSpec spec) {
        if (spec != null) {
            return doCipher(Cipher.DECRYPT_MODE, spec, data, null);
        }
        return doCipher(Cipher.DECRYPT_MODE, new GCMParameterSpec(TAG_BITS, data, 0, IV_BYTES),
                Arrays.copyOfRange(data, IV_BYTES, data.length), null);
    }

    @Override
    public byte[] sign(byte[] data, AlgorithmParameterSpec spec) {
        if (spec != null) {
            return doCipher(Cipher.ENCRYPT_MODE, spec, new byte[0], data);
        }
        try {
            Mac mac = Mac.getInstance(MAC);
            mac.init(key);
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] doCipher(int mode, AlgorithmParameterSpec spec, byte[] data, byte[] aad) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, key, spec);
            if (aad != null) {
                cipher.updateAAD(aad);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
