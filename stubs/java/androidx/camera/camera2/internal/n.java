package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX Camera2CameraControlImpl's state holder under its R8 name (not served): z = the capture
 * callback registry; p() = the current session update id. Only the members the glue classes use.
 */
public abstract class n {
    public final l_2 z = new l_2();

    public abstract long p();
}
