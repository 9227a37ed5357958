package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * Stand-in for media3 MediaSourceList's forwarding event listener (not served): owner.eventDispatcher = the
 * analytics collector events are forwarded to. Only the members the glue classes use.
 */
public class PlaylistCallback {
    public Owner owner;

    public static class Owner {
        public AnalyticsCollector eventDispatcher;
    }
}
