package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3 androidx.media3.exoplayer.source.MediaSourceEventListener (not served): z = a media-load event
 * for a window and period. Only the members the glue classes use.
 */
public interface MediaSourceEventListener {
    default void z(int windowIndex, Object mediaPeriodId, z_2 mediaLoadData) {
    }
}
