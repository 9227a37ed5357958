package keystore;

import android.security.keystore.KeyGenParameterSpec;

/**
 * The API 28 part of KeystoreKeyGenSpecProvider's key spec: the SECURE_ELEMENT store asks for a
 * key kept in StrongBox (the device's secure element). Where the device has none, generation fails
 * and canGenerateKey reports the key type as unsupported.
 */
public final class KeyGenSpecCompat {

    private KeyGenSpecCompat() {
    }

    public static KeyGenParameterSpec.Builder configure(KeyGenParameterSpec.Builder builder) {
        return builder.setIsStrongBoxBacked(true);
    }
}
