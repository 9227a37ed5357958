package androidx.media3.common.util;

/**
 * Stand-in for media3 androidx.media3.common.util.Consumer (not served). Only the members the glue classes under app/ use.
 */
public interface Consumer {
    void accept(Object value);
}
