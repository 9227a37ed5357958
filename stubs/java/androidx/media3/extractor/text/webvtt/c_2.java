package androidx.media3.extractor.text.webvtt;

/**
 * Stand-in for a media3 internal (a WebVTT cue with its start time b) under its R8 name (not served).
 * Only the members the glue classes use.
 */
public class c_2 {
    public long b;
}
