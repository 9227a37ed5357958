package androidx.camera.extensions.internal.compat.workaround;

import android.media.ImageWriter;

/**
 * Stand-in for a CameraX internal (an image writer workaround) (not served). Only the members the glue classes under app/ use.
 */
public class a_2 {
    public final Object a = new Object();
    public ImageWriter b;
    public boolean d;
    public boolean g;
    public long h = -1;
}
