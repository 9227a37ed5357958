package androidx.media3.extractor;

import androidx.media3.common.util.r_2;

/**
 * Stand-in for a media3 internal (caption-payload readers) (not served). Only the members the glue classes under app/ use.
 */
public final class b_2 {
    private b_2() {
    }

    public static void d(long timeUs, r_2 buffer, Object outputs) {
    }

    public static void e(long timeUs, r_2 buffer, Object outputs) {
    }
}
