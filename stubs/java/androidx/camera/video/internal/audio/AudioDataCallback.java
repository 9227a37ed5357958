package androidx.camera.video.internal.audio;

/**
 * Stand-in for CameraX's audio data callback (not served). No members are used by the glue classes.
 */
public interface AudioDataCallback {
}
