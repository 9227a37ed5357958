package androidx.media3.extractor.text;

/**
 * Stand-in for a media3 internal (a sample of cues) (not served). Only the members the glue classes under app/ use.
 */
public class f {
    public f(long timeUs, Object cues) {
    }
}
