package androidx.camera.video.internal.encoder;

/**
 * Stand-in for CameraX androidx.camera.video.internal.encoder.EncoderCallback (not served). Only the members the glue classes under app/ use.
 */
public interface EncoderCallback {
    void a0(OutputConfig config);

    default void onEncodeError(EncodeException exception) {
    }

    default void onEncodeStop() {
    }
}
