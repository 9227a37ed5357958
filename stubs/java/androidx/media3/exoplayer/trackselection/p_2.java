package androidx.media3.exoplayer.trackselection;

import com.google.common.collect.Ordering;

/**
 * Stand-in for media3's DefaultTrackSelector under its R8 name (not served): k = the format value ordering, in which
 * -1 (no value) sorts before every other value. Only the members the glue classes use.
 */
public class p_2 {
    public static final Ordering<Integer> k = Ordering.from((Integer first, Integer second) -> {
        if (first == -1) {
            return second == -1 ? 0 : -1;
        }
        return second == -1 ? 1 : first - second;
    });
}
