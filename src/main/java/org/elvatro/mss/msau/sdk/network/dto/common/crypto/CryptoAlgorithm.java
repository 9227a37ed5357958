package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Key algorithm of a user key. The names are the JCA KeyPairGenerator/KeyFactory names.
 */
public enum CryptoAlgorithm {
    RSA,
    EC
}
