package androidx.media3.exoplayer.trackselection;

/**
 * Stand-in for a media3 internal (a comparable DefaultTrackSelector track info) under its R8 name (not served):
 * c() = compareTo. Only the members the glue classes use.
 */
public abstract class g_2 implements Comparable<g_2> {
    public abstract int c(g_2 other);

    @Override
    public int compareTo(g_2 other) {
        return c(other);
    }
}
