package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraManager;

/**
 * Stand-in for a CameraX camera2 internal (camera availability callback holder) (not served). Only the members the glue classes under app/ use.
 */
public final class t_2 {
    public CameraManager.AvailabilityCallback b;
}
