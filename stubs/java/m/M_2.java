package m;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.SurfaceRequest under its R8 name (not served): b = provideSurface,
 * c = the camera the request comes from (c.a() = whether it wants YUV input). Only the members the glue classes use.
 */
public abstract class M_2 {
    public Camera c;

    public abstract void b(Surface surface, Executor executor, Consumer<?> resultListener);

    public interface Camera {
        boolean a();
    }
}
