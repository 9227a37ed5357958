/*
 * Dims the camera preview everywhere except a centred oval, and outlines that oval. onSizeChanged
 * rebuilds the oval and the shading path for each new size, and onDraw only paints those two
 * shapes, so nothing sensible is drawn before the first layout.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * The face guide laid over the camera preview before recording: the preview is dimmed outside a
 * centred oval, which is outlined.
 */
public class OverlayView extends View {

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shade = new Path();
    private final RectF oval = new RectF();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadePaint.setColor(ContextCompat.getColor(context, R.color.gray_alpha_50_msau));
        outlinePaint.setColor(ContextCompat.getColor(context, R.color.white_msau));
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Two dp of stroke turned into pixels by the screen density: at density 3 the outline is 6
        // px wide.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval takes 60% of the width and 75% of the height.
        oval.set(w * 0.2f, h * 0.125f, w * 0.8f, h * 0.875f);
        // Clears the last size's shapes, otherwise each resize would add another rectangle and
        // oval. For a 1000×800 view the oval spans 200 to 800 across and 100 to 700 down.
        shade.reset();
        // Under even-odd filling, the area covered by both the rectangle and the oval counts twice
        // and stays unfilled, which cuts the oval out of the shade.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, w, h, Path.Direction.CW);
        shade.addOval(oval, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shade goes first so the outline drawn after it is not dimmed.
        canvas.drawPath(shade, shadePaint);
        canvas.drawOval(oval, outlinePaint);
    }
}
