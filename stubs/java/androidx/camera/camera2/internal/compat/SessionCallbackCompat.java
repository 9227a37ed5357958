package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Stand-in for CameraX's executor-wrapping session state callback (not served): callback = the wrapped framework
 * callback. Only the members the glue classes use.
 */
public class SessionCallbackCompat {
    public CameraCaptureSession.StateCallback callback;
}
