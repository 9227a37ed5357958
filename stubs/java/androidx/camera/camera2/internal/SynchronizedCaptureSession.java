package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX androidx.camera.camera2.internal.SynchronizedCaptureSession (not served): StateCallback.m =
 * onClosed, q = onSessionFinished. Only the members the glue classes use.
 */
public interface SynchronizedCaptureSession {
    abstract class StateCallback {
        public void m(SynchronizedCaptureSession session) {
        }

        public void q(SynchronizedCaptureSession session) {
        }
    }
}
