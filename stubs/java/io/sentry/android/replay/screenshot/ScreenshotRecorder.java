package io.sentry.android.replay.screenshot;

import android.view.View;

import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

/**
 * Stand-in for sentry-android-replay's ScreenshotRecorder (not served). Only the members the glue classes use.
 */
public abstract class ScreenshotRecorder {
    public abstract void captureView(View root, ViewHierarchyNode node);
}
