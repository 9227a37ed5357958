package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * Stand-in for ExoPlayerImpl's component listener (not served): player.analyticsCollector = the player's analytics
 * collector. Only the members the glue classes use.
 */
public class ComponentListener {
    public Player player;

    public static class Player {
        public AnalyticsCollector analyticsCollector;
    }
}
