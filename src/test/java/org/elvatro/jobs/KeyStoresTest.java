/*
 * Exercises the SDK's two key stores and its PIN-derived symmetric crypto against the local
 * servers. The store tests register a user first. run turns a store's listener callbacks into one
 * returned object: a PublicKey, bytes, a marker string or an ErrorCode, so a test can branch on
 * its type. Signatures are checked locally with the returned public key over DATA, and decryption
 * is checked by encrypting DATA locally first. The last test starts only the host and compares
 * SymmetricCrypto instances built from one salt with the same PIN or another one.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.crypt.SymmetricCrypto;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.junit.Test;

/** The key stores the remote configuration names (KEY_SPLITTING, OS_KEY_CHAIN) and the PIN crypto. */
public class KeyStoresTest extends JobTest {

    /**
     * The one payload every test signs, encrypts or checks; sign puts it in the request and
     * verifies checks against it, so both must use this same array.
     */
    static final byte[] DATA = "to be signed".getBytes(StandardCharsets.UTF_8);

    /** The registered user's KEY_SPLITTING store, as UserRepoImpl.getKeyStore makes it. */
    static HalfKeyClientServerKeyStore splitStore() {
        // Builds a new store over the current user's preference on each call, so call it after
        // register(); it sees the state at that moment.
        return new HalfKeyClientServerKeyStore(((UserManager) UserManager.getMSAUUserManagerInstance()).getPreference());
    }

    /** What a store hands its listener: a PublicKey, the signature or plain bytes, "deleted", or an ErrorCode. */
    static Object run(Consumer<DefaultKeyStoreActionListener> action) {
        // Stays null until the store calls back, which may happen on an SDK thread; the
        // AtomicReference lets the wait below read that answer safely.
        AtomicReference<Object> result = new AtomicReference<>();
        action.accept(new DefaultKeyStoreActionListener() {
            @Override
            public void onKeypairGeneratedSuccessfully(String keyName, PublicKey publicKey) {
                result.set(publicKey);
            }

            @Override
            public void onSignSuccessfully(byte[] signedData) {
                result.set(signedData);
            }

            @Override
            public void onDecryptSuccessfully(byte[] decryptedData) {
                result.set(decryptedData);
            }

            @Override
            public void onKeyDeletedSuccessfully() {
                result.set("deleted");
            }

            @Override
            public void onFailure(ErrorCode errorCode, String referenceNumber) {
                // Failures hand back the ErrorCode itself and drop the reference number, so tests
                // can only check its type or value.
                result.set(errorCode);
            }
        });
        // waitFor runs the main looper between polls so answers posted to it arrive, and it fails
        // after twenty seconds if the store never answers.
        waitFor("key store answer", () -> result.get() != null);
        return result.get();
    }

    static PublicKey generate(AbstractMssKeyStore store, String keyId, String pin) {
        Object key = run(l -> store.generateKeyPair(keyId, KeyType.RSA_2048,
                Authenticator.createUserCryptoCreator(uuid(), pin.toCharArray()), l));
        // The message prints whatever came back, so a failed generation shows its ErrorCode.
        assertTrue(String.valueOf(key), key instanceof PublicKey);
        return (PublicKey) key;
    }

    static Object sign(AbstractMssKeyStore store, String keyId, String pin) {
        SignInfo info = new SignInfo();
        // Only the key id, the RSA 2048 shape and the store's own protection type are set; the
        // hash comes from the mechanism below, which verifies matches with SHA256withRSA.
        info.setKeyInfo(new KeyInfo(keyId, null, "RSA", 2048, 0, store.getKeyProtectionType()));
        info.setTbsBase64(Base64.getEncoder().encodeToString(DATA));
        info.setSignMechanism(SignMechanism.SHA256_RSA_PKCS1);
        return run(l -> store.sign(info, Authenticator.createUserCryptoCreator(uuid(), pin.toCharArray()), l));
    }

    static boolean verifies(PublicKey key, Object signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(DATA);
        // The instanceof check runs first and short-circuits, so an ErrorCode answer gives false
        // instead of a ClassCastException.
        return signature instanceof byte[] && verifier.verify((byte[]) signature);
    }

    @Test
    public void eachSupportedStoreSignsAndDecryptsWithAKeyItMade() throws Exception {
        register();
        AbstractMssKeyStore[] stores = {splitStore(), Factory.getInstance().createDeviceContextInstance().getOSChainKeyStore()};
        for (AbstractMssKeyStore store : stores) {
            // Putting the protection type in the id gives each store its own key name and labels
            // its assertion failures.
            String keyId = "key-" + store.getKeyProtectionType();
            PublicKey publicKey = generate(store, keyId, PIN);
            assertTrue(store.containsKey(keyId));
            assertTrue(store.getKeyProtectionType().name(), verifies(publicKey, sign(store, keyId, PIN)));

            // Encrypts outside the store with PKCS#1 v1.5 padding and Base64, so a correct decrypt
            // shows the store holds the matching private key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(DATA));
            Object plain = run(l -> store.decrypt(keyId, Authenticator.createUserCryptoCreator(uuid(), PIN.toCharArray()), encrypted, l));
            assertArrayEquals(store.getKeyProtectionType().name(), DATA, (byte[]) plain);
        }
    }

    @Test
    public void aSplitKeyOpensOnlyWithTheKeyArchiveHalfAndThePin() throws Exception {
        register();
        HalfKeyClientServerKeyStore store = splitStore();
        PublicKey publicKey = generate(store, "split", PIN);
        assertTrue(verifies(publicKey, sign(store, "split", PIN)));
        // Another PIN does not open it.
        assertTrue(sign(store, "split", "975312") instanceof ErrorCode);
        // The device half alone does not sign: logged out, the key archive keeps its half.
        MSAU.getInstance().logout(host);
        assertTrue(sign(store, "split", PIN) instanceof ErrorCode);
    }

    @Test
    public void thePinCryptoRoundTripsAndAnotherPinFails() {
        startHost(false);
        String salt = "a-user-uuid";
        SymmetricCrypto crypto = SymmetricCrypto.createInstance(salt, PIN.toCharArray());
        SymmetricCrypto other = SymmetricCrypto.createInstance(salt, "975312".toCharArray());
        GCMParameterSpec spec = (GCMParameterSpec) SymmetricCrypto.generateAlgorithmParameterSpec();

        assertArrayEquals(DATA, crypto.decrypt(crypto.encrypt(DATA, spec), spec));
        // A fresh instance with the same salt and PIN opens what the first one sealed, so the key
        // depends only on salt and PIN, not on the instance.
        assertArrayEquals(DATA, SymmetricCrypto.createInstance(salt, PIN.toCharArray()).decrypt(crypto.encrypt(DATA, null), null));
        assertArrayEquals(crypto.sign(DATA, spec), SymmetricCrypto.createInstance(salt, PIN.toCharArray()).sign(DATA, spec));
        assertArrayEquals(crypto.sign(DATA, null), SymmetricCrypto.createInstance(salt, PIN.toCharArray()).sign(DATA, null));

        assertFalse(Arrays.equals(crypto.sign(DATA, null), other.sign(DATA, null)));
        assertFalse(Arrays.equals(crypto.sign(DATA, spec), other.sign(DATA, spec)));
        // Decrypting with the other PIN must throw IllegalStateException; any other exception
        // escapes and fails the test, and a normal return reaches fail.
        try {
            other.decrypt(crypto.encrypt(DATA, null), null);
            fail("decrypted with another PIN");
        } catch (IllegalStateException expected) {
        }
    }
}
