package androidx.camera.core.impl;

/**
 * Stand-in for CameraX androidx.camera.core.impl.SessionConfig (not served). Only the members the glue classes use.
 */
public class SessionConfig {
    public interface ErrorListener {
        void a(w0_2 error);
    }
}
