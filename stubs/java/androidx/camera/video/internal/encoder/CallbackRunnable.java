package androidx.camera.video.internal.encoder;

/**
 * Stand-in for an EncoderImpl lambda (not served): tells the callback the encoder stopped. Only the members the glue
 * classes use.
 */
public class CallbackRunnable implements Runnable {
    private final EncoderCallback callback;

    public CallbackRunnable(EncoderCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onEncodeStop();
    }
}
