package org.elvatro.mss.msau.sdk.core.util.crypt;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Crypto bound to a key derived from the user's PIN (or an OTP). A null spec lets the
 * implementation choose its own parameters.
 */
public interface ICrypto {

    byte[] encrypt(byte[] data, AlgorithmParameterSpec spec);

    byte[] decrypt(byte[] data, AlgorithmParameterSpec spec);

    /**
     * A MAC over the data with the key.
     */
    byte[] sign(byte[] data, AlgorithmParameterSpec spec);
}
