package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3 ProgressiveMediaExtractor (not served). Only the members the glue classes under app/ use.
 */
public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor d();
    }
}
