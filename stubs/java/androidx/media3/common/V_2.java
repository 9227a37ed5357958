package androidx.media3.common;

/**
 * Stand-in for a media3 internal (a video size) (not served). Only the members the glue classes under app/ use.
 */
public class V_2 {
    public int a;
}
