package androidx.media3.exoplayer.video;

import androidx.media3.common.FormatInfo;
import androidx.media3.exoplayer.DecoderReuseInfo;

/**
 * Stand-in for media3 androidx.media3.exoplayer.video.VideoRendererEventListener (not served). Only the members the
 * glue classes use.
 */
public interface VideoRendererEventListener {
    void onVideoInputFormatChanged(FormatInfo format, DecoderReuseInfo decoderReuseEvaluation);
}
