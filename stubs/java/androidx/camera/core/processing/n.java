package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for a CameraX internal (a surface output) (not served). Only the members the glue classes under app/ use.
 */
public class n {
    public CallbackToFutureAdapter.Completer<Object> k;
}
