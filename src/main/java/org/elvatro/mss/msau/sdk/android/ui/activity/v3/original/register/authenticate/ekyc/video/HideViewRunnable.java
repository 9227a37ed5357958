/*
 * Hides a view through one of two activities' static helpers; VideoAuthCameraXActivity.fadeView
 * passes kind 1 as an animation end action.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;

/**
 * Kind 0 uses VideoAuthCamera2Activity.hideAndRun; any other value uses VideoAuthCameraXActivity's.
 * Both pass no callback.
 */
public final class HideViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public HideViewRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoAuthCamera2Activity.hideAndRun(this.view, null);
                return;
            // Any kind other than 0, including negatives, lands here, so kind 1 leaves the view
            // GONE.
            default:
                VideoAuthCameraXActivity.hideView(this.view, null);
                return;
        }
    }
}
