package androidx.camera.video.internal.encoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * Stand-in for a CameraX video internal (the encoder implementation) (not served). Only the members the glue classes under app/ use.
 */
public class x_2 {
    public String a;
    public final Object b = new Object();
    public Object D;
    public final Collection<Object> l = new ArrayList<>();
    public final Collection<Object> m_3 = new ArrayList<>();
    public EncoderCallback r;
    public Executor s;

    public void c(int error, String message, Throwable throwable) {
    }
}
