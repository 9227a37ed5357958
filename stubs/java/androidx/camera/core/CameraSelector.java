// Stand-in for androidx.camera.core.CameraSelector (CameraX is not served): picks the front or the back camera.
package androidx.camera.core;

import android.hardware.Camera;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(Camera.CameraInfo.CAMERA_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(Camera.CameraInfo.CAMERA_FACING_BACK);

    private final int facing;

    private CameraSelector(int facing) {
        this.facing = facing;
    }

    /** Stand-in internal: the id of the first camera facing this way, or -1. */
    public int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
