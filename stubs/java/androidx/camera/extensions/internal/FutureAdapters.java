package androidx.camera.extensions.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX's CallbackToFutureAdapter outline (the same as e_2.B; not served). Only the members the glue
 * classes use.
 */
public final class FutureAdapters {
    private FutureAdapters() {
    }

    public static <T> ListenableFuture<T> getFuture(CallbackToFutureAdapter.Resolver<T> resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
