package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Pincode reset request: the new key encrypted (hex) after an eKYC.
 */
public class MsauResetPinDto {
    private String ekycTrackingCode;
    private String encryptedSharedKey;
    private String ivBase64;

    public void setEkycTrackingCode(String ekycTrackingCode) {
        this.ekycTrackingCode = ekycTrackingCode;
    }

    public void setEncryptedSharedKey(String encryptedSharedKey) {
        this.encryptedSharedKey = encryptedSharedKey;
    }

    public void setIvBase64(String ivBase64) {
        this.ivBase64 = ivBase64;
    }
}
