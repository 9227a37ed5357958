/*
 * Swaps two views around an animation. When showing is true, the start makes hideView visible and
 * leaves showView transparent and invisible. Otherwise the end hides hideView and makes showView
 * fully opaque and visible. For any given flag, only one of the two callbacks does anything.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityListener extends AnimatorListenerAdapter {
    public final boolean showing;
    public final View hideView;
    public final View showView;

    public VisibilityListener(boolean showing, View hideView, View showView) {
        this.showing = showing;
        this.hideView = hideView;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.showing) {
            this.hideView.setVisibility(View.INVISIBLE);
            // Alpha is reset to 1 because the showing path leaves showView at 0.
            this.showView.setAlpha(1.0f);
            this.showView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.showing) {
            this.hideView.setVisibility(View.VISIBLE);
            this.showView.setAlpha(0.0f);
            this.showView.setVisibility(View.INVISIBLE);
        }
    }
}
