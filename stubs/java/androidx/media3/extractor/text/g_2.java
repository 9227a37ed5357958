package androidx.media3.extractor.text;

import androidx.media3.extractor.Extractor;

/**
 * Stand-in for media3's SubtitleExtractor under its R8 name (not served): an extractor over a subtitle parser.
 * Only the members the glue classes use.
 */
public class g_2 implements Extractor {
    public final Object a;

    public g_2(Object subtitleParser) {
        this.a = subtitleParser;
    }
}
