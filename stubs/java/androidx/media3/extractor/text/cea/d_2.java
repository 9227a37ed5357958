package androidx.media3.extractor.text.cea;

/**
 * Stand-in for a media3 internal (a CEA caption cue with its priority b) under its R8 name (not served).
 * Only the members the glue classes use.
 */
public class d_2 {
    public int b;
}
