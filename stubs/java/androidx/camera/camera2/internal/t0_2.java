package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX SynchronizedCaptureSessionBaseImpl under its R8 name (not served): b = the session repository,
 * f = the state callback it forwards to, g = the configured camera capture session. Only the members the glue
 * classes use.
 */
public class t0_2 extends SynchronizedCaptureSession.StateCallback implements SynchronizedCaptureSession {
    public j0 b;
    public SynchronizedCaptureSession.StateCallback f;
    public Object g;
}
