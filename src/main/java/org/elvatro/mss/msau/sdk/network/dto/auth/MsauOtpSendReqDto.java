package org.elvatro.mss.msau.sdk.network.dto.auth;

import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

/**
 * Asks the auth server to send a registration OTP to msisdn.
 */
public class MsauOtpSendReqDto {
    private String msisdn;
    private String appHashCode;
    private PlatformType platformType;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setAppHashCode(String appHashCode) {
        this.appHashCode = appHashCode;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }
}
