package androidx.media3.common;

/**
 * Stand-in for media3's Format as the glue code names it (not served). No members are used by the glue classes.
 */
public class FormatInfo {
}
