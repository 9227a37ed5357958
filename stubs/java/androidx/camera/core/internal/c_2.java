package androidx.camera.core.internal;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.streamsharing.j_2;

/**
 * Stand-in for CameraX CameraCaptureResultImageInfo under its R8 name (not served): the image info of a capture
 * result. Only the members the glue classes use.
 */
public class c_2 implements ImageInfo {
    public final j_2 a;

    public c_2(j_2 captureResult) {
        this.a = captureResult;
    }

    @Override
    public long getTimestamp() {
        return a.c;
    }
}
