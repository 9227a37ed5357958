package androidx.media3.exoplayer.analytics;

/**
 * Stand-in for a media3 internal (an analytics event time) (not served). Only the members the glue classes under app/ use.
 */
public class a_2 {

}
