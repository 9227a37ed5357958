package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Reply to an OTP request.
 */
public class MsauOtpResultDto {
    private Integer validityMinutes;

    public Integer getValidityMinutes() {
        return validityMinutes;
    }
}
