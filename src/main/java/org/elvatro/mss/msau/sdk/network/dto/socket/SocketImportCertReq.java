/*
 * Delivers a certificate for key keyId together with its issuer's certificate, both as Base64
 * text.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketImportCertReq extends SocketCommonReq {
    /**
     * Boxed, so it is null when the request omits it.
     */
    private Integer keyId;
    private String certificateBase64;
    private String issuerCertificateBase64;

    public Integer getKeyId() {
        return keyId;
    }

    public String getCertificateBase64() {
        return certificateBase64;
    }

    public String getIssuerCertificateBase64() {
        return issuerCertificateBase64;
    }
}
