package app.indicator;

import android.animation.ValueAnimator;

/**
 * Moves one dot of an Indicator: each animation frame sets that dot's scale and redraws.
 */
public final class IndicatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Indicator indicator;
    public final int index;

    public IndicatorUpdater(Indicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scales[index] = (Float) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
