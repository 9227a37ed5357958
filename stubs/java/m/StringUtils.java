package m;

import android.util.Log;

/**
 * Stand-in for CameraX's Logger under an invented name (not served): i = Logger.d. Only the members the glue
 * classes use.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static void i(String tag, String message) {
        Log.d(tag, message);
    }
}
