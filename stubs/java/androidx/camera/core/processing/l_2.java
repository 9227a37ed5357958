package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for a CameraX internal (a settable future) (not served). Only the members the glue classes under app/ use.
 */
public class l_2 {
    public CallbackToFutureAdapter.Completer p;
}
