package io.sentry.android.core;

import io.sentry.Integration;
import io.sentry.SentryOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for sentry's SentryAndroid statics under its R8 name (its members are private in the served 7.14):
 * a = the uptime at which the SDK init started, b = the static init lock, a(...) = deduplicateIntegrations
 * (keeps only the last fragment and Timber integration). Only the members the glue classes use.
 */
public final class d0_2 {
    public static long a = android.os.SystemClock.uptimeMillis();
    public static io.sentry.util.b_2 b;

    private d0_2() {
    }

    public static void a(SentryOptions options, boolean isFragmentAvailable, boolean isTimberAvailable) {
        List<Integration> timberIntegrations = new ArrayList<>();
        List<Integration> fragmentIntegrations = new ArrayList<>();
        for (Integration integration : options.getIntegrations()) {
            String name = integration.getClass().getName();
            if (isFragmentAvailable && name.equals("io.sentry.android.fragment.FragmentLifecycleIntegration")) {
                fragmentIntegrations.add(integration);
            }
            if (isTimberAvailable && name.equals("io.sentry.android.timber.SentryTimberIntegration")) {
                timberIntegrations.add(integration);
            }
        }
        for (int i = 0; i < fragmentIntegrations.size() - 1; i++) {
            options.getIntegrations().remove(fragmentIntegrations.get(i));
        }
        for (int i = 0; i < timberIntegrations.size() - 1; i++) {
            options.getIntegrations().remove(timberIntegrations.get(i));
        }
    }
}
