package androidx.camera.view;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Stand-in for a CameraX view lambda under its R8 name (not served): the surface result listener that completes b
 * once the surface is no longer used. Only the members the glue classes use.
 */
public class u_2 implements Consumer<Object> {
    public final int a;
    public final CallbackToFutureAdapter.Completer b;

    public u_2(int kind, CallbackToFutureAdapter.Completer completer) {
        this.a = kind;
        this.b = completer;
    }

    @Override
    public void accept(Object result) {
        b.set(null);
    }
}
