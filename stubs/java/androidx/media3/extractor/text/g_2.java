package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.extractor.Extractor;

/**
 * Stand-in for media3's SubtitleExtractor under its R8 name (not served): an extractor over a subtitle parser.
 * Only the members the glue classes use.
 */
public class g_2 implements Extractor {
    public final Object a;
    /** The samples parsed so far. */
    public final List<f> c = new ArrayList<>();
    /** The seek position; -9223372036854775807L (C.TIME_UNSET) when none. */
    public long j = -9223372036854775807L;

    public g_2(Object subtitleParser) {
        this.a = subtitleParser;
    }

    /** Writes one sample to the track output; the stand-in has no output. */
    public void d(f sample) {
    }
}
