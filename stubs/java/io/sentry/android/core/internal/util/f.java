package io.sentry.android.core.internal.util;

/**
 * Stand-in for sentry 8's thread checker under its R8 name (not in the served sentry-android-core 7.14):
 * b = the system id of the main thread. Only the members the glue classes use.
 */
public final class f {
    public static volatile long b;

    private f() {
    }
}
