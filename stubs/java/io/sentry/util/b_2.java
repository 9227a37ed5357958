package io.sentry.util;

/**
 * Stand-in for a sentry 8 internal under its R8 name (the options configuration SentryAndroid.init was given; not
 * in the served 7.14). No members are used by the glue classes.
 */
public class b_2 {
}
