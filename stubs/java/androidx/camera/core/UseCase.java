// Stand-in for androidx.camera.core.UseCase (CameraX is not served): something the camera provider binds to
// an opened camera. This stand-in works on the framework's android.hardware.Camera.
package androidx.camera.core;

import android.hardware.Camera;

public abstract class UseCase {
    /** Stand-in internal: called by the camera provider once the camera is open. */
    public abstract void onBind(Camera camera, int cameraId, Camera.CameraInfo info);

    /** Stand-in internal: called by the camera provider before the camera is released. */
    public abstract void onUnbind();
}
