package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a CameraX internal (a deferrable surface) (not served). Only the members the glue classes under app/ use.
 */
public class S_2 {
    public static final AtomicInteger m_3 = new AtomicInteger();
    public static final AtomicInteger n = new AtomicInteger();
    public final Object a = new Object();
    public int b;
    public boolean c;
    public ListenableFuture<Void> e;

    public void e(int useCount, int totalCount, String message) {
    }

    /** Closes the surface (close()). */
    public void b() {
        synchronized (a) {
            c = true;
        }
    }
}
