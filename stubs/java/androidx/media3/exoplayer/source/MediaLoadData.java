package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3 androidx.media3.exoplayer.source.MediaLoadData (not served). No members are used by the glue
 * classes.
 */
public class MediaLoadData {
}
