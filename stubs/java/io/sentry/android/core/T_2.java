package io.sentry.android.core;

import android.content.Context;

/**
 * Stand-in for sentry's Installation under its R8 name: forwards to the package-private Installation.id of the
 * served sentry-android-core 7.14. Only the members the glue classes use.
 */
public final class T_2 {
    private T_2() {
    }

    public static String a(Context context) {
        return Installation.id(context);
    }
}
