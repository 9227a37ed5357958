package io.sentry.android.core;

/**
 * Stand-in for a sentry 8 internal under its R8 name (a constructor marker of the init callback; not in the served
 * 7.14). No members are used by the glue classes.
 */
public final class U_2 {
}
