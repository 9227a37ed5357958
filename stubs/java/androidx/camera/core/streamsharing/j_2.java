package androidx.camera.core.streamsharing;

import androidx.camera.core.impl.C0;

/**
 * Stand-in for CameraX VirtualCameraCaptureResult under its R8 name (not served): a capture result with its own tag
 * bundle and timestamp. Only the members the glue classes use.
 */
public class j_2 {
    public final Object a;
    public final C0 b;
    public final long c;

    public j_2(Object baseResult, C0 tagBundle, long timestamp) {
        this.a = baseResult;
        this.b = tagBundle;
        this.c = timestamp;
    }
}
