package io.sentry.util;

/**
 * Stand-in for a sentry 8 internal under its R8 name (SentryAndroid's static init lock, which the glue in
 * app/core/TaggedHolder.kt acquires and closes; not in the served 7.14). No members are used by the glue classes
 * that are built.
 */
public class b_2 {
}
