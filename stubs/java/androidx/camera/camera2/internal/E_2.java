package androidx.camera.camera2.internal;

import android.util.Log;

import androidx.camera.core.impl.UseCaseAttachState;

/**
 * Stand-in for a CameraX camera2 internal (the camera implementation) (not served). Only the members the glue classes under app/ use.
 */
public class E_2 {
    /** Internal state, as its ordinal. */
    public int I;
    /** The attach state of the use cases. */
    public final UseCaseAttachState a = new UseCaseAttachState();
    /** The metering-repeating session, or null. */
    public j0 w;

    /** The use case name the metering-repeating session is attached under. */
    public static String x(j0 session) {
        return "MeteringRepeating" + session.hashCode();
    }

    /** Debug log. */
    public void u(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", message, throwable);
    }

    /** Updates the capture session config from the attached use cases. */
    public void L() {
    }

    public void C() {
    }

    public void K(boolean flag) {
    }
}
