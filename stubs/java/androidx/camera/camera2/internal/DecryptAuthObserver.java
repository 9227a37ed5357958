package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX RequestMonitor's request-complete listener under the name the glue code gives it (not
 * served). No members are used by the glue classes.
 */
public class DecryptAuthObserver {
}
