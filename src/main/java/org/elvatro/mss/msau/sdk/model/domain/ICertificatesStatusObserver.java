package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * Receives the validation status of the user's certificate. Both arguments are null when there is
 * no certificate to check.
 */
public interface ICertificatesStatusObserver {

    void onStatusChecked(CertInfo.CertValidationStatus status, ICertInfo certInfo);
}
