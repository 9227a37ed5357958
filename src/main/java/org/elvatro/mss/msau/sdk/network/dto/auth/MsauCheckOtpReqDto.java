package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Checks an OTP: msisdn signed with a key derived from the OTP.
 */
public class MsauCheckOtpReqDto {
    private String msisdn;
    private String signedMsisdnBase64;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setSignedMsisdnBase64(String signedMsisdnBase64) {
        this.signedMsisdnBase64 = signedMsisdnBase64;
    }
}
