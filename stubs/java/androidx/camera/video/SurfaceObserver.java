package androidx.camera.video;

/**
 * Stand-in for a CameraX video surface observer (not served). No members are used by the glue classes.
 */
public class SurfaceObserver {
}
