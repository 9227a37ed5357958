package io.sentry.android.replay.viewhierarchy;

/**
 * Stand-in for sentry-android-replay's ViewHierarchyNode (not served). No members are used by the glue classes.
 */
public class ViewHierarchyNode {
}
