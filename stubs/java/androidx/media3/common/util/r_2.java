package androidx.media3.common.util;

/**
 * Stand-in for a media3 internal (a parsable byte array) (not served). Only the members the glue classes under app/ use.
 */
public class r_2 {

}
