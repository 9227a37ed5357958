package androidx.camera.core.processing;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for a CameraX internal (the OpenGL renderer) (not served). Only the members the glue classes under app/ use.
 */
public class g_2 {
    public final AtomicBoolean a = new AtomicBoolean();
    public Thread c;
    public int m_3;
    /** The input format. */
    public p.InputType l;

    /** Recreates the input texture for the current format. */
    public void k(int texture) {
    }

    public void g(Surface surface) {
    }
}
