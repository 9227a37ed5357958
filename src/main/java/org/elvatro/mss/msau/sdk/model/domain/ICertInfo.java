package org.elvatro.mss.msau.sdk.model.domain;

import java.security.cert.CertificateEncodingException;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * Read-only view of a user certificate. Implemented by CertInfo and CertInfoWrapper; lists of it
 * are sorted with Collections.sort.
 */
public interface ICertInfo<T> extends Comparable<T> {

    String getKeyID();

    String getEncodedBase64();

    String getCertSerialNum();

    String getGivenName();

    String getSurName();

    String getIssuedCN();

    String getIssuerCN();

    String getValidateFromShamsi();

    String getValidateToShamsi();

    CertInfo.CertValidationStatus getCertValidationStatus();

    /**
     * Authority key identifier of the certificate; it names the issuer certificate's file.
     */
    byte[] extractAki() throws CertificateEncodingException;
}
