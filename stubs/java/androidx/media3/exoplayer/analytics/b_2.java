package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

/**
 * Stand-in for a media3 internal (an analytics event) (not served). Only the members the glue classes under app/ use.
 */
public final class b_2 implements ListenerSet.Event {
    public final a_2 eventTime;

    public b_2(a_2 eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public void invoke(Object listener) {
    }
}
