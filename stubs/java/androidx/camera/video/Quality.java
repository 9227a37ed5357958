// Stand-in for androidx.camera.video.Quality (CameraX is not served): a video quality, backed by a
// CamcorderProfile quality.
package androidx.camera.video;

import android.media.CamcorderProfile;

public class Quality {
    public static final Quality SD = new Quality(CamcorderProfile.QUALITY_480P);
    public static final Quality HD = new Quality(CamcorderProfile.QUALITY_720P);

    final int profileQuality;

    private Quality(int profileQuality) {
        this.profileQuality = profileQuality;
    }
}
