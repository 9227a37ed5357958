package androidx.camera.video.internal.encoder;

/**
 * Stand-in for an EncoderImpl lambda holding its encoder (not served). Only the members the glue classes use.
 */
public class EncoderCallbackHolder {
    public EncoderImpl encoder;
}
