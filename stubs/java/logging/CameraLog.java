package logging;

import android.util.Log;

/**
 * Stand-in for CameraX's Logger.d under an invented name (not served). Only the members the glue classes use.
 */
public final class CameraLog {
    private CameraLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
