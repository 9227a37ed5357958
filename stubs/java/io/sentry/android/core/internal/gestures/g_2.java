package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;

/**
 * Stand-in for sentry's SentryGestureListener under its R8 name (its fields are private in the served 7.14):
 * e = the active UI transaction. Only the members the glue classes use.
 */
public class g_2 {
    public ITransaction e;
}
