package androidx.media3.exoplayer.source;

import androidx.media3.common.m_2;
import androidx.media3.extractor.Extractor;

/**
 * Stand-in for media3's UnknownSubtitlesExtractor under its R8 name (not served): an extractor for a format no
 * subtitle parser supports. Only the members the glue classes use.
 */
public class q_2 implements Extractor {
    public final m_2 a;

    public q_2(m_2 format) {
        this.a = format;
    }
}
