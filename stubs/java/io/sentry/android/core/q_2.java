package io.sentry.android.core;

import android.content.Context;

/**
 * Stand-in for sentry's AndroidOptionsInitializer under its R8 name: forwards to the package-private methods of the
 * served sentry-android-core 7.14. b = installDefaultIntegrations (7.14 has no distribution integration, so that
 * flag is not passed on), a = initializeIntegrationsAndProcessors. Only the members the glue classes use.
 */
public final class q_2 {
    private q_2() {
    }

    public static void b(Context context, SentryAndroidOptions options, BuildInfoProvider buildInfoProvider,
            LoadClass loadClass, ActivityFramesTracker activityFramesTracker, boolean isFragmentAvailable,
            boolean isTimberAvailable, boolean isReplayAvailable, boolean isDistributionAvailable) {
        AndroidOptionsInitializer.installDefaultIntegrations(context, options, buildInfoProvider, loadClass,
                activityFramesTracker, isFragmentAvailable, isTimberAvailable, isReplayAvailable);
    }

    public static void a(SentryAndroidOptions options, Context context, BuildInfoProvider buildInfoProvider,
            LoadClass loadClass, ActivityFramesTracker activityFramesTracker, boolean isReplayAvailable) {
        AndroidOptionsInitializer.initializeIntegrationsAndProcessors(options, context, buildInfoProvider, loadClass,
                activityFramesTracker);
    }
}
