package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for a CameraX internal (a container of outputs) (not served). Only the members the glue classes under app/ use.
 */
public class q0_2 {
    public Inner b;
    public final Collection<Object> e = new ArrayList<>();

    public static class Inner {
        public final Collection<Object> d = new ArrayList<>();
    }
}
