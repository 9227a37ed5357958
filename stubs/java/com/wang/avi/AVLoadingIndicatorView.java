/*
 * The attribute set is only handed to View. The library also reads an indicator name and color
 * from XML, but this stub always starts with a white three-dot pulse indicator.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallPulseIndicator;

/**
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (not served): a view that shows an
 * indeterminate loading animation (an Indicator, three pulsing dots unless another is set). The
 * animation runs only while the view is attached and shown, so hiding the view stops it.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator indicator;
    private int indicatorColor = 0xFFFFFFFF;
    private boolean attached;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallPulseIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        indicator.setColor(indicatorColor);
        indicator.setCallback(this);
        updateBounds(getWidth(), getHeight());
        updateAnimation();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicator.setColor(color);
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps to 48dp (plus padding) unless the parent fixes the size.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(
                resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        updateAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateBounds(int w, int h) {
        indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                Math.max(getPaddingLeft(), w - getPaddingRight()),
                Math.max(getPaddingTop(), h - getPaddingBottom()));
    }

    private void updateAnimation() {
        // onVisibilityChanged may arrive from View's constructor, before an indicator is set.
        if (indicator == null) {
            return;
        }
        if (attached && isShown()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
