package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX CameraXExecutors.mainThreadExecutor (not served). Only the members the glue classes under app/ use.
 */
public final class CloseHelper {
    private CloseHelper() {
    }

    /** Runs each task on the main thread. */
    public static Executor executor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
