package androidx.media3.exoplayer.video;

/**
 * Stand-in for a media3 internal (not served). Only the members the glue classes under app/ use.
 */
public class v_2 {
    public int n;
}
