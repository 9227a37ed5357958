/*
 * Draws recording progress as a stroke that grows clockwise around the view's border from the
 * top-left corner. setProgress clamps the value and asks for a redraw. onDraw turns the percentage
 * into a length of the border and spends it side by side along the top, right, bottom and left.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * The recording progress, drawn as a line along the view's edges: clockwise from the top-left
 * corner, covering progress percent (0 to 100) of the border.
 */
public class SquareProgressBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public SquareProgressBarView(Context context) {
        this(context, null);
    }

    public SquareProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.red_msau));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 draws the full border and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs along the middle of the stroke, half a stroke inside the edges.
        float inset = paint.getStrokeWidth() / 2;
        float left = inset;
        float top = inset;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        float w = right - left;
        float h = bottom - top;
        // The part of the full perimeter to draw. For a 100×50 line box at 50 percent it is
        // 2·150·0.5 = 150, which fills the top (100) and the right side (50) and leaves 0 for the
        // bottom and left.
        float remaining = 2 * (w + h) * progress / 100f;

        float step = Math.min(remaining, w);
        // Each side takes at most its own length and the rest carries on to the next side. A side
        // is drawn only when some length reaches it.
        if (step > 0) canvas.drawLine(left, top, left + step, top, paint);
        remaining -= step;
        step = Math.min(remaining, h);
        if (step > 0) canvas.drawLine(right, top, right, top + step, paint);
        remaining -= step;
        step = Math.min(remaining, w);
        // The bottom and left run backwards, right to left and bottom to top, to keep the path
        // clockwise.
        if (step > 0) canvas.drawLine(right, bottom, right - step, bottom, paint);
        remaining -= step;
        step = Math.min(remaining, h);
        if (step > 0) canvas.drawLine(left, bottom, left, bottom - step, paint);
    }
}
