/*
 * Builds Android Keystore key-generation parameters for a BaseKeyGenerator on API 28 and later.
 * createKeySpec returns a spec for a key usable for decryption and signing. The key is valid from
 * now for five years, has a fixed certificate subject and serial number, SHA-2 digests and PKCS#1
 * paddings, and the builder goes through KeyGenSpecCompat.configure before build. Below API 28
 * createKeySpec returns null and canGenerateKey refuses. The key protection type is reported as
 * SECURE_ELEMENT.
 */
package org.elvatro;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import keystore.KeyGenSpecCompat;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public final class KeystoreKeyGenSpecProvider extends BaseKeyGenerator {

    public KeystoreKeyGenSpecProvider(Context context) {
        super(context);
    }

    @Override
    public AlgorithmParameterSpec createKeySpec(String alias, int keySize) {
        KeyGenParameterSpec spec = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Locale.ENGLISH gives a Gregorian calendar, so adding 5 to YEAR means five calendar
            // years whatever the device locale; a start of now gives an end exactly five years
            // later.
            Calendar start = Calendar.getInstance(Locale.ENGLISH);
            Calendar end = Calendar.getInstance(Locale.ENGLISH);
            end.add(Calendar.YEAR, 5);

            KeyGenParameterSpec.Builder b = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN)
                    .setKeyValidityStart(start.getTime())
                    .setKeyValidityEnd(end.getTime())
                    .setCertificateSerialNumber(BigInteger.valueOf(1))
                    .setCertificateSubject(new X500Principal("CN=Acmesoft , O=PKI, C=IR"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_NONE);

            spec = KeyGenSpecCompat.configure(b).build();
        }
        return spec;
    }

    @Override
    public boolean canGenerateKey(KeyType keyType) {
        // The version is checked first, so a caller that asks canGenerateKey before generating
        // never gets the null spec that createKeySpec returns below API 28.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && super.canGenerateKey(keyType);
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.SECURE_ELEMENT;
    }
}
