package androidx.media3.extractor;

/**
 * Stand-in for a media3 internal (stream info: e = sample rate, j = total samples) (not served). Only the members the glue classes under app/ use.
 */
public class n {
    public int e;
    public long j;
}
