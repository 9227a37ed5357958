/*
 * Sets the view's image matrix to the stored end matrix when an animation ends, so the final state
 * is exact whatever the last frame produced; this also runs after a cancel, since cancel ends the
 * animation.
 */
package org.elvatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ZoomageView;

public final class ZoomRestoreListener extends AnimatorListenerAdapter {
    public final ZoomageView view;
    public final Matrix endMatrix;

    public ZoomRestoreListener(ZoomageView view, Matrix endMatrix) {
        this.view = view;
        this.endMatrix = endMatrix;
    }

    @Override
    final public void onAnimationEnd(Animator animation) {
        view.setImageMatrix(endMatrix);
    }

}
