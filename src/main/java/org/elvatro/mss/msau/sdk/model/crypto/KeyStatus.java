package org.elvatro.mss.msau.sdk.model.crypto;

/**
 * State of one user key as reported to the server (Gson): its id and whether a certificate was
 * imported for it.
 */
public class KeyStatus {

    private byte keyId;
    private boolean certImported;

    public KeyStatus() {
    }

    public void setKeyId(byte keyId) {
        this.keyId = keyId;
    }

    public void setCertImported(boolean certImported) {
        this.certImported = certImported;
    }
}
