package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Key pair type asked for by a GENERATE_KEY_PAIR request (JSON keyType): algorithm and key length
 * in bits.
 */
public enum KeyType {
    RSA_1024(CryptoAlgorithm.RSA, 1024),
    RSA_2048(CryptoAlgorithm.RSA, 2048),
    RSA_4096(CryptoAlgorithm.RSA, 4096),
    EC_256(CryptoAlgorithm.EC, 256);

    private final CryptoAlgorithm algorithm;
    private final int keyLen;

    KeyType(CryptoAlgorithm algorithm, int keyLen) {
        this.algorithm = algorithm;
        this.keyLen = keyLen;
    }

    public CryptoAlgorithm getAlgorithm() {
        return algorithm;
    }

    public int getKeyLen() {
        return keyLen;
    }
}
