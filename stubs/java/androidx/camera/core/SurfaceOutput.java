package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.SurfaceOutput (not served). Only the members the glue classes under app/ use.
 */
public interface SurfaceOutput {
    Surface getSurface(Executor executor, Consumer<?> listener);

    void close();
}
