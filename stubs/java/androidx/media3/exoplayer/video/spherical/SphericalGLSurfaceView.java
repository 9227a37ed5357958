package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for media3 SphericalGLSurfaceView (not served). Only the members the glue classes under app/ use.
 */
public class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList<VideoSurfaceListener> a = new CopyOnWriteArrayList<>();
    public SurfaceTexture g;
    public Surface h;

    public interface VideoSurfaceListener {
        void l();
    }
}
