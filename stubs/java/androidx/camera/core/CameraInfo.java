package androidx.camera.core;

/**
 * Stand-in for CameraX androidx.camera.core.CameraInfo (not served). No members are used by the glue classes.
 */
public interface CameraInfo {
}
