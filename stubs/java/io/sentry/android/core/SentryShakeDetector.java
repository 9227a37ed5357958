package io.sentry.android.core;

/**
 * Stand-in for sentry 8's io.sentry.android.core.SentryShakeDetector (not in the served 7.14): Listener.b = onShake.
 * Only the members the glue classes use.
 */
public final class SentryShakeDetector {
    private SentryShakeDetector() {
    }

    public interface Listener {
        void b();
    }
}
