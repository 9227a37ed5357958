package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Captcha of an eKYC: what the user says or shows in the video, and the key the video is sent with.
 */
public class RAGetCaptchaRes {
    private String uniqueKey;
    private String livenessVoiceCaptchaText;
    private String livenessGestureCaptchaText;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getLivenessVoiceCaptchaText() {
        return livenessVoiceCaptchaText;
    }

    public String getLivenessGestureCaptchaText() {
        return livenessGestureCaptchaText;
    }
}
