package androidx.camera.video.internal.audio;

import androidx.camera.video.internal.encoder.Encoder;

import java.util.concurrent.Executor;

/**
 * Stand-in for a CameraX video internal (the audio source) (not served). Only the members the glue classes under app/ use.
 */
public class e_2 {
    public Executor a;
    public AudioStream d;
    public AudioStream e;
    public Object g;
    public Encoder.ByteBufferInput l;
    public boolean t;

    public void b(Encoder.ByteBufferInput input) {
        this.l = input;
    }

    public void c(int state) {
    }

    public void d() {
    }

    public void e() {
    }
}
