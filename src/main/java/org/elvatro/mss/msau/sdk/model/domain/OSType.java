package org.elvatro.mss.msau.sdk.model.domain;

/**
 * The operating system the SDK runs on.
 */
public enum OSType {
    ANDROID(true);

    private final boolean mobileBased;

    OSType(boolean mobileBased) {
        this.mobileBased = mobileBased;
    }

    /**
     * Mobile systems use the platform's crypto providers (AndroidKeyStore, SC) instead of BC.
     */
    public boolean isMobileBased() {
        return mobileBased;
    }
}
