package androidx.media3.extractor;

/**
 * Stand-in for media3 androidx.media3.extractor.Extractor (not served). No members are used by the glue classes.
 */
public interface Extractor {
}
