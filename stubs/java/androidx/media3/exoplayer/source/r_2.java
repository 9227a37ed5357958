package androidx.media3.exoplayer.source;

import androidx.media3.common.m_2;

/**
 * Stand-in for media3's ProgressiveMediaSource extractors factory under its R8 name (not served): c = the subtitle
 * parser factory (b = supportsFormat, c = create). Only the members the glue classes use.
 */
public class r_2 {
    public ParserFactory c;

    public interface ParserFactory {
        boolean b(m_2 format);

        Object c(m_2 format);
    }
}
