package androidx.camera.video.internal.encoder;

import android.media.MediaCodec;

/**
 * Stand-in for CameraX androidx.camera.video.internal.encoder.EncoderImpl (not served): state is its InternalState as
 * an R8-unboxed enum. Only the members the glue classes use.
 */
public abstract class EncoderImpl {
    public int state;
    public String tag;
    public Object input;
    public boolean skipFlush;
    public MediaCodec mediaCodec;
    public boolean flushed;

    public abstract void finishRelease();

    public abstract void resetCodec();

    public abstract void setState(int state);

    public abstract void start();

    public abstract void pause();
}
