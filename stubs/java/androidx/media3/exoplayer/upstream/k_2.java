package androidx.media3.exoplayer.upstream;

/**
 * Stand-in for a media3 internal (a sliding percentile sample: a = index, c = value) under its R8 name (not served).
 * Only the members the glue classes use.
 */
public class k_2 {
    public int a;
    public float c;
}
