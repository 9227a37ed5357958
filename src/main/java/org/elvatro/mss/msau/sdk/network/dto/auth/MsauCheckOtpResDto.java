package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Reply to an OTP check: the user's uuid.
 */
public class MsauCheckOtpResDto {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
