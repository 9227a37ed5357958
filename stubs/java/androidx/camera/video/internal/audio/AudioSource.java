package androidx.camera.video.internal.audio;

/**
 * Stand-in for CameraX androidx.camera.video.internal.audio.AudioSource (not served). Only the members the glue classes under app/ use.
 */
public class AudioSource {
    /** InternalState as an R8-unboxed enum (ordinal + 1). */
    public int state = 1;
    public java.util.concurrent.Executor callbackExecutor;
    public AudioSourceCallback callback;
    public AudioDataCallback dataCallback;

    public void setCallback(AudioDataCallback dataCallback, java.util.concurrent.Executor executor) {
        this.dataCallback = dataCallback;
        this.callbackExecutor = executor;
    }

    public interface AudioSourceCallback {
        void onError(Throwable throwable);

        void b(boolean silenced);
    }
}
