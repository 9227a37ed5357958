package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/**
 * Stand-in for a CameraX internal (releases a provided surface) (not served). Only the members the glue classes under app/ use.
 */
public final class d_2 implements Consumer<Object> {
    public final e_2 processor;
    public final Object request;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public d_2(e_2 processor, Object request, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    /** The surface is no longer used: release it and its texture. */
    @Override
    public void accept(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
    }
}
