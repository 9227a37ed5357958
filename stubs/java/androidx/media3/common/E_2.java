package androidx.media3.common;

/**
 * Stand-in for a media3 internal (not served). Only the members the glue classes under app/ use.
 */
public class E_2 {

}
