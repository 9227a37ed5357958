package androidx.camera.video;

import androidx.core.util.Consumer;

/**
 * Stand-in for a CameraX video internal (a recording record) (not served). Only the members the glue classes under app/ use.
 */
public class j_2 {
    public Consumer<Object> j;
}
