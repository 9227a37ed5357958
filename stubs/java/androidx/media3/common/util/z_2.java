package androidx.media3.common.util;

/**
 * Stand-in for a media3 internal (media3 Util) (not served). Only the members the glue classes under app/ use.
 */
public final class z_2 {
    private z_2() {
    }

    /** value clamped to [min, max]. */
    public static long h(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
