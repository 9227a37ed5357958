/*
 * Holds the metadata of one key: its id, Base64 public key, algorithm, length, timestamp and
 * protection type. An optional Base64 certificate can be attached later through its setter.
 * Equality and hashing use the key id alone, so two instances with the same id but different
 * algorithms compare equal. getRelatedCertInfo parses the certificate into a new CertInfo on every
 * call.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.security.cert.CertificateException;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

public class KeyInfo implements IKeyInfo {
    private static final String TAG = KeyInfo.class.getName();
    private String keyID;
    private String publicKeyBase64;
    private long timestamp;
    private String algorithm;
    private int keyLen;
    private KeyProtectionType keyStoreType;
    // Can be null or empty
    private String certificateBase64;

    /**
     * Leaves every field at its default: the id is null and keyLen is 0.
     */
    public KeyInfo() {
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    public String getCertificateBase64() {
        return certificateBase64;
    }

    @Override
    public String getKeyID() {
        return keyID;
    }

    @Override
    public int getKeyLen() {
        return keyLen;
    }

    @Override
    public KeyProtectionType getKeyStoreType() {
        return keyStoreType;
    }

    @Override
    public String getPublicKeyBase64() {
        return publicKeyBase64;
    }

    /**
     * Returns null when the stored certificate string is empty according to StringUtils, or when
     * parsing fails, in which case the failure is logged. The resulting CertInfo carries this
     * key's id.
     */
    @Override
    public ICertInfo getRelatedCertInfo() {
        try {
            if ( StringUtils.isEmpty(certificateBase64))
                return null;
            return new CertInfo(this.keyID, certificateBase64);
        } catch (CertificateException certificateException) {
            Factory.getLogger().error(TAG, certificateException);
        }
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeyInfo other = (KeyInfo) obj;
        if (!Objects.equals(keyID, other.keyID)) {
            return false;
        }
        return true;
    }

    public void setCertificateBase64(String certificateBase64) {
        this.certificateBase64 = certificateBase64;
    }

    @Override
    public int hashCode() {
        // Matches equals by feeding only keyID into the hash, with 7 as seed and 79 as multiplier.
        // A null id hashes as 79 * 7 = 553.
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.keyID);
        return hash;
    }

    /**
     * certificateBase64 stays null until setCertificateBase64 is called.
     */
    public KeyInfo(String keyID
            , String publicKeyBase64
            , String algorithm
            , int keyLen
            , long timestamp
            , KeyProtectionType nullableKeyStoreType) {
        this.keyID = keyID;
        this.publicKeyBase64 = publicKeyBase64;
        this.algorithm = algorithm;
        this.keyLen = keyLen;
        this.timestamp = timestamp;
        this.keyStoreType = nullableKeyStoreType;
    }
}
