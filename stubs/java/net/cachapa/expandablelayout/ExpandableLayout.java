package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served): a FrameLayout that
 * expands and collapses its content vertically with an animation. It starts collapsed. While
 * partly open, its height is the content's height times the expansion (0 to 1), and with a
 * parallax above 0 the content slides up by that share of the hidden part.
 */
public class ExpandableLayout extends FrameLayout {

    private int duration = 300;
    private float parallax;
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Animates to the new state; without a layout yet it jumps there.
     */
    public void setExpanded(boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = expand ? 1f : 0f;
        if (!isLaidOut()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 0 keeps the content still while it is revealed, 1 moves it with the edge.
     */
    public void setParallax(float parallax) {
        this.parallax = Math.min(1f, Math.max(0f, parallax));
    }

    private void setExpansion(float expansion) {
        this.expansion = expansion;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int hidden = height - Math.round(height * expansion);
        float shift = -hidden * parallax;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(shift);
        }
        setMeasuredDimension(getMeasuredWidth(), height - hidden);
    }
}
