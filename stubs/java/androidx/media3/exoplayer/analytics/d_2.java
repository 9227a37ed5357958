package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

/**
 * Stand-in for a media3 internal (the analytics collector) (not served). Only the members the glue classes under app/ use.
 */
public class d_2 {
    public ListenerSet f;
    /** The event time of each event flag. */
    public android.util.SparseArray<a_2> e;

    public a_2 h0() {
        return new a_2();
    }

    public void m0(a_2 eventTime, int eventFlag, ListenerSet.Event event) {
    }
}
