/*
 * Pairs a KeyType with whether that type is supported; the status starts as UNKNOWN until it is
 * set. Equality, hashing and the text form depend on keyType alone, so a hash set of specs keeps
 * one entry per key type regardless of status.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.io.Serializable;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public class KeySpec implements Serializable {

    private KeyType keyType;
    private KeySupportStatus keySupportStatus = KeySupportStatus.UNKNOWN;

    public KeySpec() {
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        KeySpec other = (KeySpec) obj;
        // Enum constants compare by identity, and two specs with a null keyType are equal.
        return this.keyType == other.keyType;
    }

    public KeySupportStatus getKeySupportStatus() {
        return keySupportStatus;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + Objects.hashCode(this.keyType);
        return hash;
    }

    public void setKeySupportStatus(KeySupportStatus keySupportStatus) {
        this.keySupportStatus = keySupportStatus;
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        if ( this.keyType == null )
            return "None key type spec";

        return this.keyType.name() + " spec";
    }

    public KeySpec(KeyType keyType) {
        this.keyType = keyType;
    }

    public enum KeySupportStatus {
        SUPPORTED, UNKNOWN, UNSUPPORTED
    }
}
