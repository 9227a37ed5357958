package androidx.media3.extractor;

/**
 * Stand-in for media3 BinarySearchSeeker (not served). Only the members the glue classes under app/ use.
 */
public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long g(long timeUs);
    }
}
