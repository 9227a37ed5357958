/*
 * Animator listener that, on each frame, rebuilds the image matrix from a fixed target matrix plus
 * a fraction of the given translation and scale deltas. Restarting from targetMatrix on every
 * frame stops the offsets from accumulating. For example, with scaleX 0.5 and an animated value of
 * 0.4, MSCALE_X becomes the target's value plus 0.2.
 */
package org.elvatro;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ZoomageView;

public final class ZoomAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomageView view;
    public final Matrix targetMatrix;
    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;
    public final Matrix workMatrix;
    public final float[] matrixValues;

    public ZoomAnimationUpdater(ZoomageView view, Matrix targetMatrix, float translateX, float translateY, float scaleX, float scaleY) {
        this.view = view;
        this.targetMatrix = targetMatrix;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // إعداد المصفوفة للاستخدام
        this.workMatrix = new Matrix(view.getImageMatrix());
        // Scratch buffer reused on every frame, so onAnimationUpdate allocates nothing.
        this.matrixValues = new float[9];

    }


    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();

        // نسخ المصفوفة المستهدفة إلى مصفوفة العمل
        workMatrix.set(targetMatrix);

        // الحصول على القيم الحالية
        workMatrix.getValues(matrixValues);

        // تعديل المصفوفة
        matrixValues[Matrix.MTRANS_X] += translateX * animatedValue;
        matrixValues[Matrix.MTRANS_Y] += translateY * animatedValue;
        // Scale deltas are added to the scale cells rather than multiplied, and the skew and
        // perspective cells stay as they are in the target.
        matrixValues[Matrix.MSCALE_X] += scaleX * animatedValue;
        matrixValues[Matrix.MSCALE_Y] += scaleY * animatedValue;

        // تطبيق التغييرات
        workMatrix.setValues(matrixValues);
        view.setImageMatrix(workMatrix);
    }
}
