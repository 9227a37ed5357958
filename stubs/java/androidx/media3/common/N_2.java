package androidx.media3.common;

/**
 * Stand-in for media3 TrackGroup under its R8 name (a = length) (not served). Only the members the glue classes under app/ use.
 */
public class N_2 {
    public int a;
}
