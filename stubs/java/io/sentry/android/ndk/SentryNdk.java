package io.sentry.android.ndk;

/**
 * Stand-in for io.sentry.android.ndk.SentryNdk (sentry-android-ndk is not served): a() loads the native sentry
 * libraries, which this build does not ship, so it does nothing. Only the members the glue classes use.
 */
public final class SentryNdk {
    private SentryNdk() {
    }

    public static void a() {
    }
}
