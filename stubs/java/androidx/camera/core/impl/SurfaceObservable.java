package androidx.camera.core.impl;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a CameraX observable of surfaces (not served): state.observers = the active observers,
 * pendingObservers = those waiting for the next update. Only the members the glue classes use.
 */
public class SurfaceObservable {
    public final State state = new State();
    public final Set<Object> pendingObservers = new HashSet<>();

    public static class State {
        public final Set<Object> observers = new HashSet<>();
    }
}
