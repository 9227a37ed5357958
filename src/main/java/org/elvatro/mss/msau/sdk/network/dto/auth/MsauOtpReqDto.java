package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Asks the auth server to send a login OTP to the registered user.
 */
public class MsauOtpReqDto {
    private String uuid;
    private String appHashCode;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppHashCode(String appHashCode) {
        this.appHashCode = appHashCode;
    }
}
