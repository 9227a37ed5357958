package androidx.camera.core.processing;

/**
 * Stand-in for CameraX androidx.camera.core.processing.Operation (not served). No members are used by the glue classes.
 */
public interface Operation {
}
