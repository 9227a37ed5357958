package org.elvatro.mss.msau.sdk.model.config;

/**
 * Preset eKYC recording qualities.
 */
public enum EkycVideoQualities {
    /**
     * 176x144, 15 fps, H.264 at 192 kbit/s, AAC 16 kHz at 32 kbit/s.
     */
    QCIF(new MediaSpecs(176, 144, 192_000, 15, "H264", "AAC", 16_000, 32_000));

    private final MediaSpecs mediaSpecs;

    EkycVideoQualities(MediaSpecs mediaSpecs) {
        this.mediaSpecs = mediaSpecs;
    }

    public MediaSpecs getMediaSpecs() {
        return mediaSpecs;
    }
}
