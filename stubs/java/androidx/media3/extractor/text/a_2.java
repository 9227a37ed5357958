package androidx.media3.extractor.text;

/**
 * Stand-in for a media3 internal (a cue group) (not served). Only the members the glue classes under app/ use.
 */
public class a_2 {
    public Object a;
    public long b;
    public long c;
    public long d;
}
