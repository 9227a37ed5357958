package androidx.camera.video.internal.audio;

/**
 * Stand-in for CameraX androidx.camera.video.internal.audio.AudioSource (not served). Only the members the glue classes under app/ use.
 */
public class AudioSource {
    public interface AudioSourceCallback {
        void onError(Throwable throwable);

        void b(boolean silenced);
    }
}
