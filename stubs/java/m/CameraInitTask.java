package m;

import android.content.Context;

import androidx.camera.core.c_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's CameraX.initAndRetryRecursively task (not served): initialises the camera instance for the
 * context and completes the completer. Only the members the glue classes use.
 */
public class CameraInitTask implements Runnable {
    private final c_2 cameraX;
    private final Context context;
    private final CallbackToFutureAdapter.Completer completer;

    public CameraInitTask(c_2 cameraX, Context context, Executor executor, int attempt,
            CallbackToFutureAdapter.Completer completer, long startMs) {
        this.cameraX = cameraX;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            cameraX.a = context.getApplicationContext();
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
