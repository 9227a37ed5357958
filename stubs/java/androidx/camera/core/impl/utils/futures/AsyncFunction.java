package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX androidx.camera.core.impl.utils.futures.AsyncFunction (not served). Only the members the glue classes under app/ use.
 */
public interface AsyncFunction {
    ListenableFuture apply(Object input);
}
