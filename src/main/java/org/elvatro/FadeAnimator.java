/*
 * Pulses a view's opacity while it is shown and hides it completely otherwise. show makes the view
 * visible and starts an endless animator that fades alpha from 0 to 1 and back, 800 ms each way.
 * updateAlpha copies each animated value to the view.
 */
package org.elvatro;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeAnimator {
    public final View view;

    public ValueAnimator animator;

    public FadeAnimator(View view) {
        this.view = view;
    }

    public void show() {
        // Calling hide first cancels any running animator, so repeated show calls never leave two
        // animators driving one view.
        hide();
        view.setVisibility(View.VISIBLE);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this::updateAlpha);
        animator.start();
    }

    public void hide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        view.setAlpha(0);
        view.setVisibility(View.GONE);
    }

    public void updateAlpha(ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
