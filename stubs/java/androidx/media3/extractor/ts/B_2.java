package androidx.media3.extractor.ts;

/**
 * Stand-in for a media3 internal (a SEI reader) (not served). Only the members the glue classes under app/ use.
 */
public class B_2 {
    public Object c;
}
