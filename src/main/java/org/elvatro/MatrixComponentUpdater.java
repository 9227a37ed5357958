/*
 * Animator listener that writes the animated float into one cell of the view's image matrix on
 * every frame and keeps the other eight cells as they are. index is a Matrix value index from 0 to
 * 8, such as Matrix.MSCALE_X.
 */
package org.elvatro;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ZoomageView;

public final class MatrixComponentUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomageView view;
    public final int index;
    public final float[] values;
    public final Matrix matrix;

    public MatrixComponentUpdater( ZoomageView view, int index) {
        this.view = view;
        this.index = index;
        this.values = new float[9];
        this.matrix = new Matrix();
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Reads the current image matrix on each frame, so changes made to other cells by other
        // animators are kept.
        this.matrix.set(this.view.getImageMatrix());
        this.matrix.getValues(this.values);
        this.values[this.index] = value;
        this.matrix.setValues(this.values);
        this.view.setImageMatrix(this.matrix);
    }
}
