package androidx.media3.common.util;

import java.lang.ref.WeakReference;

/**
 * Stand-in for a media3 internal (a network-type listener registration) (not served). Only the members the glue classes under app/ use.
 */
public final class o_2 {
    public WeakReference<Object> a;
    public NetworkTypeObserver c;
}
