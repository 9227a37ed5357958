package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * How the data is wrapped for the RSA private-key operation, with its JCA Cipher transformation:
 * RSA_RAW is the bare RSA operation on data the server has already padded, RSA_PKCS1 is a PKCS#1
 * v1.5 signature.
 */
public enum DataPackaging {
    RSA_RAW("RSA/ECB/NoPadding"),
    RSA_PKCS1("RSA/ECB/PKCS1Padding");

    private final String paddingName;

    DataPackaging(String paddingName) {
        this.paddingName = paddingName;
    }

    public String getPaddingName() {
        return paddingName;
    }
}
