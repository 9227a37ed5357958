package org.elvatro.mss.msau.sdk.model.crypto;

/**
 * Where a user key is kept. The names are those of the remote configuration's supportedKeyStores.
 */
public enum KeyProtectionType {
    /**
     * Split between the device and the key archive server.
     */
    KEY_SPLITTING("KS"),
    /**
     * In the device's secure hardware (Android Keystore).
     */
    SECURE_ELEMENT("SE"),
    /**
     * In the operating system's key chain.
     */
    OS_KEY_CHAIN("OKC"),
    /**
     * On the SIM card; not supported on this platform.
     */
    SIM_CARD("SIM");

    private final String keyProtectionCode;

    KeyProtectionType(String keyProtectionCode) {
        this.keyProtectionCode = keyProtectionCode;
    }

    /**
     * Short code shown to the user in the certificate details.
     */
    public String getKeyProtectionCode() {
        return keyProtectionCode;
    }
}
