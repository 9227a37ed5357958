package androidx.camera.video.internal.audio;

/**
 * Stand-in for CameraX androidx.camera.video.internal.audio.AudioStream (not served). Only the members the glue classes under app/ use.
 */
public interface AudioStream {
    void a();

    interface AudioStreamCallback {
        void a(boolean silenced);
    }
}
