/*
 * Registration body: the four core values come in through the constructor, and the IV and device
 * fields through setters, which stay null unless the caller sets them.
 */
package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Registration request: the user's AES key encrypted (hex) and the signed msisdn or nonce (hex).
 */
public class MsauRegistrationDto {
    private String uuid;
    private String msisdn;
    private String encryptedSharedKey;
    private String signedData;
    /**
     * The IV is Base64, while encryptedSharedKey and signedData are hex.
     */
    private String ivBase64;
    /**
     * These match the names of PlatformSpec's fields, which hold the same device values.
     */
    private String applicationId;
    private String deviceInfo;
    private String deviceId;

    public MsauRegistrationDto(String uuid, String msisdn, String encryptedSharedKey, String signedData) {
        this.uuid = uuid;
        this.msisdn = msisdn;
        this.encryptedSharedKey = encryptedSharedKey;
        this.signedData = signedData;
    }

    public void setIvBase64(String ivBase64) {
        this.ivBase64 = ivBase64;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
