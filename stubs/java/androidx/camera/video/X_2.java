package androidx.camera.video;

import android.view.Surface;

/**
 * Stand-in for a CameraX video internal (not served). Only the members the glue classes under app/ use.
 */
public class X_2 {
    public SurfaceListener h;

    public interface SurfaceListener {
        void a(Surface surface);
    }
}
