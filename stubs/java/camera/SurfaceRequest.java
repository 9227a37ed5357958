package camera;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.SurfaceRequest (not served). Only the members the glue classes under app/ use.
 */
public class SurfaceRequest {
    public Size size;

    public void addListener(Executor executor, Object listener) {
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<?> resultListener) {
    }
}
