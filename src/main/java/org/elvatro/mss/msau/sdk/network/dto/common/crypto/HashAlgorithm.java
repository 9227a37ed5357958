package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Digest applied to the data before a raw RSA signature. The names are JCA MessageDigest names;
 * NONE means the data to be signed is already the digest.
 */
public enum HashAlgorithm {
    NONE(null),
    SHA1("SHA-1"),
    SHA256("SHA-256"),
    SHA384("SHA-384"),
    SHA512("SHA-512");

    private final String algorithm;

    HashAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
