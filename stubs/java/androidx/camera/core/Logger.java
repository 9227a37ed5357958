package androidx.camera.core;

import android.util.Log;

/**
 * Stand-in for CameraX androidx.camera.core.Logger: logs through android.util.Log (not served). Only the members the glue classes under app/ use.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
