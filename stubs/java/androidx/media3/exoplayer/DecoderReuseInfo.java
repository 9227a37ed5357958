package androidx.media3.exoplayer;

/**
 * Stand-in for media3 DecoderReuseEvaluation as the glue code names it (not served). No members are used by the glue
 * classes.
 */
public class DecoderReuseInfo {
}
