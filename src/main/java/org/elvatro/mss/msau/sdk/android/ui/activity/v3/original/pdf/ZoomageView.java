package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import org.elvatro.MatrixComponentUpdater;
import org.elvatro.ZoomAnimationUpdater;
import org.elvatro.ZoomGestureListener;
import org.elvatro.ZoomRestoreListener;

/**
 * An image view that zooms with pinch and double tap and pans while zoomed. The image starts
 * fitted to the view; when a gesture ends, a scale below the fitted one animates back to it, and
 * an image moved off its bounds slides back.
 */
public class ZoomageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 8f;
    private static final float DOUBLE_TAP_SCALE = 3f;
    private static final long ANIMATION_DURATION = 200;

    /** Set by ZoomGestureListener. */
    public boolean singleTapDetected;
    public boolean doubleTapDetected;
    /** When false, touches are not handled and the image stays fitted. */
    public boolean zoomable = true;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix startMatrix = new Matrix();
    private final float[] startValues = new float[9];
    private final float[] values = new float[9];
    private float lastX;
    private float lastY;
    private int lastPointerCount;
    private ValueAnimator animator;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** A new image is shown fitted again. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (animator != null) {
            animator.cancel();
        }
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // The fitted matrix is the one every zoom is measured against.
            startMatrix.set(getImageMatrix());
            startMatrix.getValues(startValues);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(startMatrix);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && animator != null) {
            animator.cancel();
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        // The focus is the mean of the pointers that stay down.
        int count = event.getPointerCount();
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            if (pointerUp && i == event.getActionIndex()) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
        }
        int down = pointerUp ? count - 1 : count;
        x /= down;
        y /= down;

        if (doubleTapDetected) {
            doubleTapDetected = false;
            singleTapDetected = false;
            Matrix target = new Matrix(startMatrix);
            if (currentScale() <= startValues[Matrix.MSCALE_X]) {
                target.set(getImageMatrix());
                target.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, x, y);
                keepInBounds(target);
            }
            animateToMatrix(target);
            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && down == lastPointerCount) {
            if (currentScale() > startValues[Matrix.MSCALE_X]) {
                // Zoomed in: the parent (a scroll view) must not take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postTranslate(x - lastX, y - lastY);
                setImageMatrix(matrix);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        lastX = x;
        lastY = y;
        lastPointerCount = down;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // The scale is capped at MAX_SCALE times the fitted one; below the fitted scale is
        // allowed during the gesture and undone when it ends.
        float max = startValues[Matrix.MSCALE_X] * MAX_SCALE;
        if (scale * factor > max) {
            factor = max / scale;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private float currentScale() {
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Brings the image back to the fitted scale or within its bounds. */
    private void settle() {
        if (currentScale() < startValues[Matrix.MSCALE_X]) {
            animateToMatrix(new Matrix(startMatrix));
            return;
        }
        Matrix target = new Matrix(getImageMatrix());
        keepInBounds(target);
        float[] targetValues = new float[9];
        target.getValues(targetValues);
        getImageMatrix().getValues(values);
        animateComponent(Matrix.MTRANS_X, values[Matrix.MTRANS_X], targetValues[Matrix.MTRANS_X]);
        animateComponent(Matrix.MTRANS_Y, values[Matrix.MTRANS_Y], targetValues[Matrix.MTRANS_Y]);
    }

    /**
     * Moves the matrix so the image covers the view on each axis where it is larger than the view,
     * and is centred on each axis where it is smaller.
     */
    private void keepInBounds(Matrix matrix) {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else {
            dx = Math.max(0, getWidth() - rect.right);
        }
        float dy;
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else {
            dy = Math.max(0, getHeight() - rect.bottom);
        }
        matrix.postTranslate(dx, dy);
    }

    private void animateToMatrix(Matrix target) {
        float[] targetValues = new float[9];
        target.getValues(targetValues);
        Matrix begin = new Matrix(getImageMatrix());
        begin.getValues(values);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ZoomAnimationUpdater(this, begin,
                targetValues[Matrix.MTRANS_X] - values[Matrix.MTRANS_X],
                targetValues[Matrix.MTRANS_Y] - values[Matrix.MTRANS_Y],
                targetValues[Matrix.MSCALE_X] - values[Matrix.MSCALE_X],
                targetValues[Matrix.MSCALE_Y] - values[Matrix.MSCALE_Y]));
        animator.addListener(new ZoomRestoreListener(this, target));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    private void animateComponent(int index, float from, float to) {
        if (from == to) {
            return;
        }
        ValueAnimator componentAnimator = ValueAnimator.ofFloat(from, to);
        componentAnimator.addUpdateListener(new MatrixComponentUpdater(this, index));
        componentAnimator.setDuration(ANIMATION_DURATION);
        componentAnimator.start();
    }
}
