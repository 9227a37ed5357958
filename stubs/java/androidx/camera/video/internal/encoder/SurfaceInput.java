package androidx.camera.video.internal.encoder;

/**
 * Stand-in for CameraX's encoder surface input (not served). No members are used by the glue classes.
 */
public interface SurfaceInput {
}
