package androidx.camera.core.impl;

/**
 * Stand-in for CameraX androidx.camera.core.impl.Observable (not served). Only the members the glue classes under app/ use.
 */
public interface Observable {
    interface Observer {
        void a(Object value);

        void onError(Throwable throwable);
    }
}
