package androidx.media3.extractor.text.webvtt;

/**
 * Stand-in for a media3 internal (a WebVTT element with its style match a, scored by a.b) under its R8 name
 * (not served). Only the members the glue classes use.
 */
public class d_2 {
    public Match a;

    public static class Match {
        public int b;
    }
}
