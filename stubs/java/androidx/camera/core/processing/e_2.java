package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.utils.executor.d_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a CameraX internal (the default surface processor) (not served). Only the members the glue classes under app/ use.
 */
public class e_2 implements SurfaceTexture.OnFrameAvailableListener {
    public g_2 a;
    public d_2 c;
    public Handler d;
    public final Map<SurfaceOutput, Surface> h = new HashMap<>();
    public int i;
    public boolean j;

    public void a() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
