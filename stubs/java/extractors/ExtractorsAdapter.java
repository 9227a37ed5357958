package extractors;

import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * Stand-in for media3 BundledExtractorsAdapter (not served). Only the members the glue classes under app/ use.
 */
public final class ExtractorsAdapter implements ProgressiveMediaExtractor {
    public final ExtractorsFactory factory;

    public ExtractorsAdapter(ExtractorsFactory factory) {
        this.factory = factory;
    }
}
