/*
 * Serializable record that ties an msau key id to a Base64 client private key, a numeric karch id
 * and a corrupted flag that starts false. Equality and hashing use msauKeyId alone, so entries
 * that differ only in key material, karch id or flag are equal.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.io.Serializable;
import java.util.Objects;

public class StoredKeyEntry implements Serializable {

    private String msauKeyId;
    /**
     * Set only through the three-argument constructor; no setter exists for it.
     */
    private String clientPrivateKeyBase64;
    private long karchId;
    private boolean corrupted = false;

    public StoredKeyEntry() {
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null ) {
            return false;
        }
        if ( getClass() != obj.getClass() ) {
            return false;
        }

        StoredKeyEntry other = (StoredKeyEntry) obj;
        if ( !Objects.equals(this.msauKeyId, other.msauKeyId) ) {
            return false;
        }
        return true;
    }

    public String getClientPrivateKeyBase64() {
        return clientPrivateKeyBase64;
    }

    public long getKarchId() {
        return karchId;
    }

    public String getMsauKeyId() {
        return msauKeyId;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // A null msauKeyId hashes to 13 * 5 = 65, the same value for every such entry.
        hash = 13 * hash + Objects.hashCode(this.msauKeyId);
        return hash;
    }

    public boolean isCorrupted() {
        return corrupted;
    }

    public void setCorrupted(boolean corrupted) {
        this.corrupted = corrupted;
    }

    public void setKarchId(long karchId) {
        this.karchId = karchId;
    }

    public void setMsauKeyId(String msauKeyId) {
        this.msauKeyId = msauKeyId;
    }

    public StoredKeyEntry(String msauKeyId
            , String clientPrivateKeyBase64
            , long karchId) {
        this.msauKeyId = msauKeyId;
        this.clientPrivateKeyBase64 = clientPrivateKeyBase64;
        this.karchId = karchId;
    }
}
