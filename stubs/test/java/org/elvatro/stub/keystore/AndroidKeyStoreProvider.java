/*
 * Stand-in for the device's Android Keystore, for the tests and the example host: Robolectric has
 * no "AndroidKeyStore" provider. Keys are plain software keys kept in memory for the life of the
 * process. It offers only what the SDK's SECURE_ELEMENT and OS_KEY_CHAIN stores (BaseKeyGenerator)
 * use: the "AndroidKeyStore" KeyStore (load, getKey, containsAlias, deleteEntry), its RSA and EC
 * KeyPairGenerator taking a KeyGenParameterSpec or KeyPairGeneratorSpec, and the RSA Ciphers of
 * "AndroidKeyStoreBCWorkaround", the provider AbstractMssKeyStore names on Android 6 and later.
 * Call install() where the host is stood up.
 */
package org.elvatro.stub.keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public final class AndroidKeyStoreProvider extends Provider {

    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in of the Android Keystore");
        put("KeyStore.AndroidKeyStore", KeyStoreImpl.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /**
     * Adds both providers after the installed ones, once.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
            Security.addProvider(new BCWorkaround());
        }
    }

    public static final class BCWorkaround extends Provider {
        public BCWorkaround() {
            super("AndroidKeyStoreBCWorkaround", "1.0", "RSA ciphers for the Android Keystore stand-in");
            put("Cipher.RSA/ECB/PKCS1Padding", Pkcs1Cipher.class.getName());
            put("Cipher.RSA/ECB/NoPadding", RawCipher.class.getName());
        }
    }

    public static final class KeyStoreImpl extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Hands back the software private key itself, so its getEncoded gives the key bytes;
            // the Android Keystore instead returns a key whose material stays in the keystore and
            // whose getEncoded gives null.
            KeyPair keyPair = KEYS.get(alias);
            return keyPair == null ? null : keyPair.getPrivate();
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // Always null in this stub, while the Android Keystore returns the self-signed
            // certificate it creates for each generated key pair. Callers that read the public key
            // from the certificate get nothing here.
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Null in this stub, whereas the Android Keystore reports when the entry was created.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Generates a software key pair and keeps it under the spec's alias.
     */
    public abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int keySize;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("needs a KeyGenParameterSpec or KeyPairGeneratorSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Only the alias and key size are read from either spec. Purposes, digests, paddings,
            // user-authentication rules and certificate fields are ignored, so unlike the Android
            // Keystore no later use of the key is restricted.
            if (params instanceof KeyGenParameterSpec) {
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
                keySize = ((KeyGenParameterSpec) params).getKeySize();
            } else if (params instanceof KeyPairGeneratorSpec) {
                alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
                keySize = ((KeyPairGeneratorSpec) params).getKeySize();
            } else {
                throw new InvalidAlgorithmParameterException("needs a KeyGenParameterSpec or KeyPairGeneratorSpec");
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator software = KeyPairGenerator.getInstance(algorithm);
                if (keySize > 0) {
                    software.initialize(keySize);
                }
                KeyPair keyPair = software.generateKeyPair();
                KEYS.put(alias, keyPair);
                return keyPair;
            } catch (NoSuchAlgorithmException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class RsaGenerator extends Generator {
        public RsaGenerator() {
            super("RSA");
        }
    }

    public static final class EcGenerator extends Generator {
        public EcGenerator() {
            super("EC");
        }
    }

    /**
     * Runs the transformation with the first installed software provider that has it.
     */
    public abstract static class DelegatingCipher extends CipherSpi {
        private final Cipher software;

        DelegatingCipher(String transformation) {
            try {
                software = Cipher.getInstance(transformation);
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }

        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            throw new NoSuchAlgorithmException(mode);
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            throw new NoSuchPaddingException(padding);
        }

        @Override
        protected int engineGetBlockSize() {
            return software.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return software.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return software.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return software.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            software.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            software.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            software.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return software.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return software.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            return software.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return software.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }

    public static final class Pkcs1Cipher extends DelegatingCipher {
        public Pkcs1Cipher() {
            super("RSA/ECB/PKCS1Padding");
        }
    }

    public static final class RawCipher extends DelegatingCipher {
        public RawCipher() {
            super("RSA/ECB/NoPadding");
        }
    }
}
