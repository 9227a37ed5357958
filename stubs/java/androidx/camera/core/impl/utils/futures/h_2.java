package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.impl.utils.futures.Futures under its R8 name (not served), on guava's
 * Futures: a = addCallback, j = transformAsync, g = propagate. Only the members the glue classes use.
 */
public final class h_2 {
    private h_2() {
    }

    public static void a(ListenableFuture future, FutureCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static ListenableFuture j(ListenableFuture input, AsyncFunction function, Executor executor) {
        return Futures.transformAsync(input, function::apply, executor);
    }

    /** Completes the completer with the future's outcome. */
    public static void g(ListenableFuture future, CallbackToFutureAdapter.Completer completer) {
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                completer.setException(t);
            }
        }, Runnable::run);
        completer.addCancellationListener(() -> future.cancel(true), Runnable::run);
    }
}
