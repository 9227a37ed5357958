package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX Futures as the glue code names it (the same class as futures.h_2; not served), on guava's
 * Futures: wrap = nonCancellationPropagating. Only the members the glue classes use.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static ListenableFuture wrap(ListenableFuture future) {
        return Futures.nonCancellationPropagating(future);
    }
}
