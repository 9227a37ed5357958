/*
 * An animated drawable that pulses three dots. On the first start it builds three repeating
 * animators with staggered delays and gives each one an IndicatorUpdater bound to its dot index;
 * draw then reads each dot's scale from the Indicator's scales array. The class casts itself to
 * Indicator in draw and start, so only an Indicator subclass works. listenerMap links each
 * animator to its listener: start attaches the listeners and stop strips them all. drawBounds is
 * set by onBoundsChange and must exist before draw runs.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.indicator.Indicator;
import app.indicator.IndicatorUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingDrawable extends Drawable implements Animatable {
    /**
     * Null until the first start, and still filled after stop, so later starts reuse the same
     * animators.
     */
    public ArrayList<ValueAnimator> animators;
    public int alpha;
    public Rect drawBounds;
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listenerMap;
    public Paint paint;
    public boolean started;
    public float speed;
    public static final Rect SCRATCH_BOUNDS = new Rect();

    /**
     * Divides each duration by speed: at speed 2, 750 ms becomes 375 ms. When speed is exactly 1
     * the durations are left as they are.
     */
    public final void applySpeed() {
        ArrayList<ValueAnimator> list;
        if (this.speed != 1.0f && (list = this.animators) != null) {
            for (ValueAnimator valueAnimator : list) {
                if (valueAnimator != null) {
                    valueAnimator.setDuration((long) (((float) valueAnimator.getDuration()) / this.speed));
                }
            }
        }
    }

    // Draws three dots side by side, each scaled by its animator's current value.
    @Override
    public final void draw(Canvas canvas) {
        Paint circlePaint = this.paint;
        Indicator indicator = (Indicator) this;
        // Dot radius is the smaller side minus 8 px for two 4 px gaps, spread over six radii
        // (three diameters). For 100 by 60 bounds this gives (60 - 8) / 6 ≈ 8.67.
        float min = (Math.min(indicator.drawBounds.width(), indicator.drawBounds.height()) - 8.0f) / 6.0f;
        // x of the first dot's centre, two radii plus one gap left of the middle. width / 2 is
        // integer division, so a width of 101 uses 50. For width 100: 50 - (17.33 + 4) = 28.67.
        float width = ((float) (indicator.drawBounds.width() / 2)) - ((2.0f * min) + 4.0f);
        float height = (float) (indicator.drawBounds.height() / 2);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Each later dot moves one diameter plus 4 px. In the example the centres fall at
            // 28.67, 50 and 71.33, so the middle dot sits on the centre line.
            canvas.translate((((float) i) * min * 2.0f) + width + (((float) i) * 4.0f), height);
            float scale = indicator.scales[i];
            // The save and restore around the scale keep one dot's transform from carrying over to
            // the next.
            canvas.scale(scale, scale);
            canvas.drawCircle(0.0f, 0.0f, min, circlePaint);
            canvas.restore();
        }
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT.
        return -1;
    }

    @Override
    public final boolean isRunning() {
        boolean running;
        ArrayList<ValueAnimator> list = this.animators;
        if (list != null) {
            Iterator<ValueAnimator> it = list.iterator();
            // Only the first animator is checked, and it stands for all three because start and
            // stop act on them together; an empty list yields false.
            if (it.hasNext()) {
                running = it.next().isRunning();
            } else {
                running = false;
            }
            if (running) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The rect is copied, so later changes to the passed-in rect do not move the dots.
        this.drawBounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Stored here and returned by getAlpha only.
        this.alpha = alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void start() {
        boolean shouldStart = true;
        // The animators are built once; repeat calls skip this block.
        if (!this.started) {
            Indicator indicator = (Indicator) this;
            ArrayList<ValueAnimator> created = new ArrayList<>();
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++) {
                // Each dot shrinks to 0.3 and back over 750 ms and repeats forever (-1 is
                // ValueAnimator.INFINITE). The 120, 240 and 360 ms delays make the dots pulse in
                // turn.
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.3f, 1.0f});
                animator.setDuration(750L);
                animator.setRepeatCount(-1);
                animator.setStartDelay((long) delays[i]);
                IndicatorUpdater indicatorUpdater = new IndicatorUpdater(indicator, i);
                indicator.listenerMap.put(animator, indicatorUpdater);
                created.add(animator);
            }
            this.animators = created;
            this.started = true;
            // Speed is applied only here, right after creation, so a later change to speed does
            // not reach these animators unless applySpeed is called again.
            applySpeed();
        }
        ArrayList<ValueAnimator> list = this.animators;
        if (list != null) {
            Iterator<ValueAnimator> it = list.iterator();
            if (it.hasNext()) {
                // If the first animator has already started, nothing is restarted, so its listener
                // is not added a second time.
                shouldStart = !it.next().isStarted();
            }
            if (shouldStart) {
                for (int index = 0; index < this.animators.size(); index++) {
                    ValueAnimator valueAnimator = this.animators.get(index);
                    // Listeners are re-added on each start because stop removes them all.
                    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = this.listenerMap.get(valueAnimator);
                    if (animatorUpdateListener != null) {
                        valueAnimator.addUpdateListener(animatorUpdateListener);
                    }
                    valueAnimator.start();
                }
                // Requests a redraw so the first frame shows at once.
                invalidateSelf();
            }
        }
    }

    @Override
    public final void stop() {
        ArrayList<ValueAnimator> list = this.animators;
        if (list != null) {
            for (ValueAnimator valueAnimator : list) {
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    // Listeners are removed before end, so the final value that end sets is not
                    // passed to the indicator.
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }
}
