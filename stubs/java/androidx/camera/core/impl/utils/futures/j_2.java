package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX ImmediateFuture under its R8 name (not served): c = the future already done with null.
 * Only the members the glue classes use.
 */
public final class j_2 {
    public static final ListenableFuture<Object> c = Futures.immediateFuture(null);

    private j_2() {
    }
}
