package render;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for CameraX GL renderer checks (not served). Only the members the glue classes under app/ use.
 */
public final class RenderChecks {
    private RenderChecks() {
    }

    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkThread(Thread thread) {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
