/*
 * Builds the key-pair generation spec for a self-signed certificate stored under the given alias,
 * with a fixed subject, serial number 1 and validity starting at the current time, and reports the
 * OS key chain as its protection type.
 */
package org.elvatro;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;

public final class CertificateKeySpecFactory extends BaseKeyGenerator {
    public CertificateKeySpecFactory(Context context) {
        super(context);
    }

    @Override
    public final AlgorithmParameterSpec createKeySpec(String storeName, int bits) {
        // The start date and the end date come from two separate Calendar instances, so the end is
        // five years after a slightly later instant than the start.
        KeyPairGeneratorSpec.Builder builder =
            (new KeyPairGeneratorSpec.Builder(context)).setAlias(storeName).setKeySize(bits).setSubject(new X500Principal("CN=Sample , O=PKI, C=IR")).setSerialNumber(BigInteger.valueOf(1L)).setStartDate(Calendar.getInstance(Locale.ENGLISH).getTime());
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // Certificate stays valid for five years
        c.add(1, 5);
        return builder.setEndDate(c.getTime()).build();
    }

    @Override
    public final KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.OS_KEY_CHAIN;
    }
}
