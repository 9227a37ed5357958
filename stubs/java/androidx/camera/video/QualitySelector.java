// Stand-in for androidx.camera.video.QualitySelector (CameraX is not served): the first supported quality of an
// ordered list, else the fallback strategy's.
package androidx.camera.video;

import android.media.CamcorderProfile;

import java.util.List;

public final class QualitySelector {
    private final List<Quality> qualities;
    private final FallbackStrategy fallbackStrategy;

    private QualitySelector(List<Quality> qualities, FallbackStrategy fallbackStrategy) {
        this.qualities = qualities;
        this.fallbackStrategy = fallbackStrategy;
    }

    public static QualitySelector fromOrderedList(List<Quality> qualities, FallbackStrategy fallbackStrategy) {
        return new QualitySelector(qualities, fallbackStrategy);
    }

    /** The profile to record with on this camera, or null when the camera reports none. */
    CamcorderProfile getProfile(int cameraId) {
        for (Quality quality : qualities) {
            if (CamcorderProfile.hasProfile(cameraId, quality.profileQuality)) {
                return CamcorderProfile.get(cameraId, quality.profileQuality);
            }
        }
        return fallbackStrategy.getProfile(cameraId);
    }
}
