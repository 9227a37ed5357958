package app.dispatch2;

import androidx.camera.video.internal.encoder.OutputConfig;

/**
 * An encoder output configuration posted to an EncoderCallback (DispatchRunnable's default kind):
 * kind 11 carries the codec's new MediaFormat in value.
 */
public final class CallbackAction implements OutputConfig {
    public final int kind;
    public final Object value;

    public CallbackAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
