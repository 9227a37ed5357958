package androidx.camera.video;

/**
 * Stand-in for CameraX androidx.camera.video.MediaSpec (not served). No members are used by the glue classes.
 */
public class MediaSpec {
}
