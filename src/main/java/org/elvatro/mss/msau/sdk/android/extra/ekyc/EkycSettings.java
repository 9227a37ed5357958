package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.model.config.EkycVideoQualities;
import org.elvatro.mss.msau.sdk.model.config.MediaSpecs;

/**
 * What the recording screen needs for one eKYC video: the captcha the user must say or act out,
 * the video length and the capture quality. Passed to the screen as the Intent extra
 * "EKYC_SETTINGS".
 */
public class EkycSettings implements Serializable {

    /**
     * Capture quality used when the provider sets none.
     */
    public static final MediaSpecs DEFAULT_VIDEO_QUALITY = EkycVideoQualities.QCIF.getMediaSpecs();

    private MediaSpecs captureQuality;
    private long videoLengthMillis;
    private String livenessGestureCaptchaText;
    private String livenessVoiceCaptchaText;

    public EkycSettings(long videoLengthMillis, String livenessVoiceCaptchaText, String livenessGestureCaptchaText) {
        this.videoLengthMillis = videoLengthMillis;
        this.livenessVoiceCaptchaText = livenessVoiceCaptchaText;
        this.livenessGestureCaptchaText = livenessGestureCaptchaText;
    }

    public MediaSpecs getCaptureQuality() {
        return captureQuality;
    }

    public void setCaptureQuality(MediaSpecs captureQuality) {
        this.captureQuality = captureQuality;
    }

    public long getVideoLengthMillis() {
        return videoLengthMillis;
    }

    /**
     * The movement the user must make on video; null when the captcha is a text to read aloud.
     */
    public String getLivenessGestureCaptchaText() {
        return livenessGestureCaptchaText;
    }

    /**
     * The text the user must read aloud on video.
     */
    public String getLivenessVoiceCaptchaText() {
        return livenessVoiceCaptchaText;
    }
}
