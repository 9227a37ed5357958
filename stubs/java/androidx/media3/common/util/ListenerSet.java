package androidx.media3.common.util;

/**
 * Stand-in for media3 androidx.media3.common.util.ListenerSet (not served). Only the members the glue classes under app/ use.
 */
public class ListenerSet {
    public void d() {
    }

    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent {
        void i(Object listener, androidx.media3.common.k_2 flags);
    }
}
