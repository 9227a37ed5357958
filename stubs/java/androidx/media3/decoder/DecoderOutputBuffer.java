package androidx.media3.decoder;

/**
 * Stand-in for media3 DecoderOutputBuffer (not served). Only the members the glue classes under app/ use.
 */
public class DecoderOutputBuffer {
    public interface Owner {
    }
}
