package androidx.media3.common;

/**
 * Stand-in for media3's FlagSet under its R8 name (not served). No members are used by the glue classes.
 */
public class k_2 {
}
