package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for a CameraX internal (a capture request-complete listener) (not served). Only the members the glue classes under app/ use.
 */
public class m_2 {
    public CallbackToFutureAdapter.Completer c;
    /** The capture result listeners. */
    public final java.util.HashSet<Object> b = new java.util.HashSet<>();
}
