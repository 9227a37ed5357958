package androidx.media3.extractor;

/**
 * Stand-in for media3 androidx.media3.extractor.ExtractorsFactory (not served): c = createExtractors.
 * Only the members the glue classes use.
 */
public interface ExtractorsFactory {
    Extractor[] c();
}
