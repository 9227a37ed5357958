package androidx.media3.common.util;

/**
 * Stand-in for media3 NetworkTypeObserver (not served). Only the members the glue classes under app/ use.
 */
public class NetworkTypeObserver {
    public int b() {
        return 0;
    }

    public interface Listener {
        void a(int networkType);
    }
}
