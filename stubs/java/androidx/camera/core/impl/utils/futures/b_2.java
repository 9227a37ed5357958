package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for CameraX FutureChain under its R8 name (not served): a future that forwards to the one it was made
 * from; b = from. Only the members the glue classes use.
 */
public class b_2<V> implements ListenableFuture<V> {
    private final ListenableFuture<V> delegate;

    private b_2(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    public static <V> b_2<V> b(ListenableFuture<V> future) {
        return future instanceof b_2 ? (b_2<V>) future : new b_2<>(future);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
