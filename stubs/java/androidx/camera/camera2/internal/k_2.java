package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for a CameraX camera2 internal (the resolver that waits for the session update id b of camera a)
 * under its R8 name (not served). Only the members the glue classes use.
 */
public class k_2 implements CallbackToFutureAdapter.Resolver<Void> {
    public final n a;
    public final long b;

    public k_2(n camera, long sessionUpdateId) {
        this.a = camera;
        this.b = sessionUpdateId;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        return "waitForSessionUpdateId:" + b;
    }
}
