/*
 * Built from four values through the constructor, plus an optional Base64 IV; only msisdn and
 * userName can be read back.
 */
package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * The auth server's user: sent to change the pincode, returned by a registration.
 */
public class MsauUserDTO {
    private String uuid;
    private String msisdn;
    /**
     * Never set from this side, so it is only non-null in a reply; UserPreference stores the user
     * name that registration returns.
     */
    private String userName;
    private String encryptedSharedKey;
    private String signedData;
    private String ivBase64;

    public MsauUserDTO(String uuid, String msisdn, String encryptedSharedKey, String signedData) {
        this.uuid = uuid;
        this.msisdn = msisdn;
        this.encryptedSharedKey = encryptedSharedKey;
        this.signedData = signedData;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getUserName() {
        return userName;
    }

    public void setIvBase64(String ivBase64) {
        this.ivBase64 = ivBase64;
    }
}
