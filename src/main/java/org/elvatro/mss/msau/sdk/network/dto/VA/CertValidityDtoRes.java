/*
 * Read-only verdict typed with CertInfo's own status enum; it is null when the reply has no
 * status.
 */
package org.elvatro.mss.msau.sdk.network.dto.VA;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * The VA's verdict on a certificate.
 */
public class CertValidityDtoRes {
    private CertInfo.CertValidationStatus certificateValidationStatus;

    public CertInfo.CertValidationStatus getCertificateValidationStatus() {
        return certificateValidationStatus;
    }
}
