package androidx.media3.exoplayer.analytics;

import androidx.media3.common.FormatInfo;
import androidx.media3.exoplayer.DecoderReuseInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.PeriodId;

import java.util.List;

/**
 * Stand-in for media3 androidx.media3.exoplayer.analytics.AnalyticsCollector (not served). Only the members the glue
 * classes use.
 */
public interface AnalyticsCollector {
    void updateMediaPeriodQueue(List<PeriodId> queue, PeriodId readingPeriod);

    void onAudioInputFormatChanged(FormatInfo format, DecoderReuseInfo decoderReuseEvaluation);

    void onLoadEvent(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
