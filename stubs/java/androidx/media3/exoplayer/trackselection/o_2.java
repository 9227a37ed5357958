package androidx.media3.exoplayer.trackselection;

/**
 * Stand-in for media3's DefaultTrackSelector video track info under its R8 name (not served): c() orders two
 * infos by quality. Only the members the glue classes use.
 */
public abstract class o_2 {
    public boolean e;
    public boolean h;
    public Object f;
    public Integer j;
    public Integer k;

    public static int c(o_2 first, o_2 second) {
        return first.compareQuality(second);
    }

    protected abstract int compareQuality(o_2 other);
}
