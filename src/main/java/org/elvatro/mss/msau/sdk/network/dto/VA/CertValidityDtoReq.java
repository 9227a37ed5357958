/*
 * Write-only pair of Base64 certificates: the one to check and its issuer.
 */
package org.elvatro.mss.msau.sdk.network.dto.VA;

/**
 * Asks the VA for a certificate's status.
 */
public class CertValidityDtoReq {
    private String certBase64;
    /**
     * IUserRepo.getIssuerCetInfo returns null when no issuer is stored, so this field may stay
     * unset.
     */
    private String issuerCertBase64;

    public void setCertBase64(String certBase64) {
        this.certBase64 = certBase64;
    }

    public void setIssuerCertBase64(String issuerCertBase64) {
        this.issuerCertBase64 = issuerCertBase64;
    }
}
