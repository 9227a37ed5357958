/*
 * Turns GestureDetector callbacks into tap flags on a ZoomageView. A single tap sets
 * singleTapDetected on finger up and clears it once confirmed as not part of a double tap. A
 * double tap clears that flag and sets doubleTapDetected when the second finger lifts.
 */
package org.elvatro;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ZoomageView;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomageView zoomView;

    public ZoomGestureListener(ZoomageView view) {
        this.zoomView = view;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        this.zoomView.singleTapDetected = true;
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Reports the down event as handled; every other callback here returns false.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Action 1 is MotionEvent.ACTION_UP, so doubleTapDetected is set only when the second tap
        // ends, not on its down or move events.
        if (e.getAction() == 1) {
            this.zoomView.doubleTapDetected = true;
        }
        this.zoomView.singleTapDetected = false;
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        this.zoomView.singleTapDetected = false;
        return false;
    }
}
