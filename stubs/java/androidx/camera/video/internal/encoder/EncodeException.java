package androidx.camera.video.internal.encoder;

/**
 * Stand-in for CameraX androidx.camera.video.internal.encoder.EncodeException (not served).
 */
public class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
