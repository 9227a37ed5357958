package io.sentry.android.core;

import android.app.Activity;

/**
 * Stand-in for sentry 8's shake-to-report integration under its R8 name (not in the served 7.14): a(activity)
 * shows the user feedback form on the activity. Only the members the glue classes use.
 */
public abstract class l0_2 {
    public abstract void a(Activity activity);
}
