package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX SynchronizedCaptureSessionImpl under its R8 name (not served). No members of its own are used
 * by the glue classes.
 */
public class u0_2 extends t0_2 {
}
