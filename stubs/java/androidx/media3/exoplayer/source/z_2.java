package androidx.media3.exoplayer.source;

/**
 * Stand-in for a media3 internal (media load data) (not served). Only the members the glue classes under app/ use.
 */
public class z_2 {

}
