package androidx.media3.exoplayer.metadata;

/**
 * Stand-in for an R8-merged media3/app class (not served). Only the members the glue classes under app/ use.
 */
public class a_2 {
    public static Object v(Object cues, long durationUs) {
        return cues;
    }
}
