package androidx.camera.camera2.internal;

import android.util.ArrayMap;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.q_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashSet;

/**
 * Stand-in for an R8-merged CameraX camera2 internal (not served): as a registry, b = the capture callbacks and
 * c = the executor of each; as a capture callback, the completer it completes and the camera it waits on.
 * Only the members the glue classes use.
 */
public class l_2 extends q_2 {
    public final HashSet<Object> b = new HashSet<>();
    public final ArrayMap<Object, Object> c = new ArrayMap<>();
    public CallbackToFutureAdapter.Completer<Object> d;
    public CameraInfo e;

    public l_2() {
    }

    public l_2(CallbackToFutureAdapter.Completer<Object> completer, CameraInfo cameraInfo) {
        this.d = completer;
        this.e = cameraInfo;
    }
}
