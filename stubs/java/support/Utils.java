package support;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Stand-in for R8-merged CameraX Logger/Threads helpers and emoji2's default config lookup (not served):
 * createFontConfig = DefaultEmojiCompatConfig.create, null when the device has no emoji font provider.
 * Only the members the glue classes use.
 */
public final class Utils {
    private Utils() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static FontConfig createFontConfig(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new FontConfig(config);
    }
}
