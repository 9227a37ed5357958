package androidx.media3.common.util;

import android.os.Build;

/**
 * Stand-in for media3 Util.DEVICE_DEBUG_INFO (not served): the device, model, manufacturer and SDK level.
 */
public final class PlatformInfo {
    public static final String buildInfo =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
