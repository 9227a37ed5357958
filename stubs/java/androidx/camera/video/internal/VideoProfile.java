package androidx.camera.video.internal;

/**
 * Stand-in for CameraX's resolved video profile (not served). No members are used by the glue classes.
 */
public class VideoProfile {
}
