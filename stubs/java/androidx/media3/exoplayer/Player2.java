package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * Stand-in for media3's MediaPeriodQueue as the glue code names it (not served): collector = the analytics
 * collector it reports its queue to. Only the members the glue classes use.
 */
public class Player2 {
    public AnalyticsCollector collector;
}
