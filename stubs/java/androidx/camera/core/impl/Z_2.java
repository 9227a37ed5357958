package androidx.camera.core.impl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for a CameraX internal (an observer wrapper of a live-data observable) (not served). Only the members the glue classes under app/ use.
 */
public class Z_2 {
    public final AtomicBoolean a = new AtomicBoolean();
    public Observable.Observer b;
}
