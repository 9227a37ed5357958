package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;

/**
 * Read-only view of a user key. Implemented by KeyInfo and KeyInfoAdapter.
 */
public interface IKeyInfo {

    String getKeyID();

    /**
     * Key algorithm as a KeyFactory name, "RSA" or "EC".
     */
    String getAlgorithm();

    int getKeyLen();

    /**
     * Public key as Base64 X.509 SubjectPublicKeyInfo.
     */
    String getPublicKeyBase64();

    /**
     * The certificate imported for this key, or null when none was imported.
     */
    ICertInfo getRelatedCertInfo();

    KeyProtectionType getKeyStoreType();
}
