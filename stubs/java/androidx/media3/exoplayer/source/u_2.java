package androidx.media3.exoplayer.source;

/**
 * Stand-in for a media3 internal (a media period id) (not served). Only the members the glue classes under app/ use.
 */
public class u_2 {

}
