package androidx.media3.exoplayer;

/**
 * Stand-in for a media3 internal (decoder counters) (not served). Only the members the glue classes under app/ use.
 */
public class f {

}
