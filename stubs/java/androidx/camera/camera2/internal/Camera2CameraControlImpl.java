package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Stand-in for CameraX androidx.camera.camera2.internal.Camera2CameraControlImpl (not served). Only the members the
 * glue classes use.
 */
public class Camera2CameraControlImpl {
    public interface CaptureResultListener {
        /** Returns true once the listener is done and may be removed. */
        boolean a(TotalCaptureResult result);
    }
}
