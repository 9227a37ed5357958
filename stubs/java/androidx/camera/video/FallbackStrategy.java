// Stand-in for androidx.camera.video.FallbackStrategy (CameraX is not served): which quality to use when none of
// a QualitySelector's qualities is supported.
package androidx.camera.video;

import android.media.CamcorderProfile;

public final class FallbackStrategy {
    /** CamcorderProfile qualities from the largest to the smallest. */
    private static final int[] QUALITIES_BY_SIZE = {CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_1080P,
            CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_QCIF};

    private final Quality quality;

    private FallbackStrategy(Quality quality) {
        this.quality = quality;
    }

    public static FallbackStrategy lowerQualityThan(Quality quality) {
        return new FallbackStrategy(quality);
    }

    /** The profile of the closest supported quality below this strategy's quality, or null. */
    CamcorderProfile getProfile(int cameraId) {
        boolean lower = false;
        for (int profileQuality : QUALITIES_BY_SIZE) {
            if (profileQuality == quality.profileQuality) {
                lower = true;
            } else if (lower && CamcorderProfile.hasProfile(cameraId, profileQuality)) {
                return CamcorderProfile.get(cameraId, profileQuality);
            }
        }
        return null;
    }
}
