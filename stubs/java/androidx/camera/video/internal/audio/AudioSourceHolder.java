package androidx.camera.video.internal.audio;

/**
 * Stand-in for a CameraX lambda holding its audio source (not served). Only the members the glue classes use.
 */
public class AudioSourceHolder {
    public AudioSource source;
}
