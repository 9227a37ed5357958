package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Stand-in for CameraX ImmediateFuture.ImmediateFailedFuture (not served): a future already failed with the cause.
 * Only the members the glue classes use.
 */
public class FailedFuture<V> extends AbstractFuture<V> {
    public FailedFuture(int kind, Throwable cause) {
        setException(cause);
    }
}
