package app.indicator;

import android.graphics.Color;
import android.graphics.Paint;

import app.loading.LoadingDrawable;

import java.util.HashMap;

/**
 * The three-dot loading indicator drawn by LoadingDrawable: white dots, fully opaque, at normal
 * speed. scales holds each dot's current size, moved by an IndicatorUpdater per dot.
 */
public class Indicator extends LoadingDrawable {
    public final float[] scales = {1.0f, 1.0f, 1.0f};

    public Indicator() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.alpha = 255;
        this.speed = 1.0f;
        this.drawBounds = SCRATCH_BOUNDS;
        this.listenerMap = new HashMap<>();
    }
}
