package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

import java.util.ArrayList;

/**
 * Stand-in for com.wang.avi.indicators.BallPulseIndicator (not served): three dots in a row that
 * shrink and grow one after another, forever.
 */
public class BallPulseIndicator extends Indicator {

    private static final float SPACING = 4f;
    private final float[] scales = {1f, 1f, 1f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        float radius = Math.max(0f, (Math.min(bounds.width(), bounds.height()) - SPACING * 2) / 6f);
        float x = bounds.exactCenterX() - (radius * 2 + SPACING);
        float y = bounds.exactCenterY();
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + (radius * 2 + SPACING) * i, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(a -> {
                scales[index] = (Float) a.getAnimatedValue();
                invalidateSelf();
            });
            animators.add(animator);
        }
        return animators;
    }
}
