package androidx.camera.video.internal;

/**
 * Stand-in for the current value of a CameraX state observable (not served). No members are used by the glue
 * classes.
 */
public class ObservedValue {
}
