package androidx.media3.exoplayer.analytics;

import android.util.SparseArray;

import androidx.media3.common.E_2;
import androidx.media3.common.Player;
import androidx.media3.common.V_2;
import androidx.media3.common.k_2;
import androidx.media3.exoplayer.f;
import androidx.media3.exoplayer.source.z_2;

/**
 * Stand-in for media3 androidx.media3.exoplayer.analytics.AnalyticsListener (not served): d = onEvents,
 * e = a media-load event. Only the members the glue classes use.
 */
public interface AnalyticsListener {
    default void d(Player player, Events events) {
    }

    default void e(a_2 eventTime, z_2 mediaLoadData) {
    }

    default void l(E_2 event) {
    }

    default void c(f decoderCounters) {
    }

    default void f(z_2 mediaLoadData) {
    }

    default void b(V_2 videoSize) {
    }

    /** The events of one iteration: a = their flags, b = the event time of each flag. */
    final class Events {
        public final k_2 a;
        public final SparseArray<a_2> b;

        public Events(k_2 flags, SparseArray<a_2> eventTimes) {
            this.a = flags;
            this.b = eventTimes;
        }
    }
}
