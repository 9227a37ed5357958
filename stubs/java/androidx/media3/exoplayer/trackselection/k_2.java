package androidx.media3.exoplayer.trackselection;

/**
 * Stand-in for a media3 internal (track selector parameters) (not served). Only the members the glue classes under app/ use.
 */
public class k_2 {

}
