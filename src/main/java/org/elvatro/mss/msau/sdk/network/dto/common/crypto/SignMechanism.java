package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Signature mechanism of a SIGN request (JSON signMechanism): packaging, digest and the JCA
 * Signature name. RSA_RAW has no Signature name: it runs through the Cipher of its packaging.
 */
public enum SignMechanism {
    RSA_RAW(DataPackaging.RSA_RAW, HashAlgorithm.NONE, null),
    SHA1_RSA_PKCS1(DataPackaging.RSA_PKCS1, HashAlgorithm.SHA1, "SHA1withRSA"),
    SHA256_RSA_PKCS1(DataPackaging.RSA_PKCS1, HashAlgorithm.SHA256, "SHA256withRSA"),
    SHA384_RSA_PKCS1(DataPackaging.RSA_PKCS1, HashAlgorithm.SHA384, "SHA384withRSA"),
    SHA512_RSA_PKCS1(DataPackaging.RSA_PKCS1, HashAlgorithm.SHA512, "SHA512withRSA");

    private final DataPackaging packaging;
    private final HashAlgorithm hashAlgorithm;
    private final String signAlgorithm;

    SignMechanism(DataPackaging packaging, HashAlgorithm hashAlgorithm, String signAlgorithm) {
        this.packaging = packaging;
        this.hashAlgorithm = hashAlgorithm;
        this.signAlgorithm = signAlgorithm;
    }

    public DataPackaging getPackaging() {
        return packaging;
    }

    public HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    public String getSignAlgorithm() {
        return signAlgorithm;
    }
}
