package androidx.camera.extensions.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for R8-merged CameraX static helpers under this name (not served): B = CallbackToFutureAdapter.getFuture.
 * Only the members the glue classes use.
 */
public final class e_2 {
    private e_2() {
    }

    public static <T> ListenableFuture<T> B(CallbackToFutureAdapter.Resolver<T> resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
