package io.sentry.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import io.sentry.NoOpLogger;

/**
 * Stand-in for sentry 8's R8-merged Android metadata helpers under this name: forwards to the package-private
 * helpers of the served sentry-android-core 7.14. a = ManifestMetadataReader.applyMetadata,
 * d = ContextUtils.getPackageInfo, e = ContextUtils.getVersionCode. Only the members the glue classes use.
 */
public final class K_2 {
    private K_2() {
    }

    public static void a(Context context, BuildInfoProvider buildInfoProvider, SentryAndroidOptions options) {
        ManifestMetadataReader.applyMetadata(context, options, buildInfoProvider);
    }

    public static PackageInfo d(Context context, BuildInfoProvider buildInfoProvider) {
        return ContextUtils.getPackageInfo(context, NoOpLogger.getInstance(), buildInfoProvider);
    }

    public static String e(PackageInfo packageInfo, BuildInfoProvider buildInfoProvider) {
        return ContextUtils.getVersionCode(packageInfo, buildInfoProvider);
    }
}
