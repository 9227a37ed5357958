package androidx.media3.container;

import androidx.media3.common.util.r_2;

/**
 * Stand-in for media3 ReorderingBufferQueue (not served). Only the members the glue classes under app/ use.
 */
public class ReorderingBufferQueue {
    public interface OutputConsumer {
        void c(long timeUs, r_2 buffer);
    }
}
