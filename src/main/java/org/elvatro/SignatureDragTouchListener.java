/*
 * Lets one finger move or resize the signature view over a PDF page, and the activity's scroll
 * view stops scrolling while the finger is down. A move whose touch point lies within 60 px of the
 * view's top-left corner (before any drag) or its top-right corner resizes the view as a square.
 * Any other move drags signaturePosition by the finger's offset from where the touch began, kept
 * inside pdfView. On moves that do not resize, and on release, the position is clamped again and
 * animated. started2 is cleared on each down and set once dragging begins.
 */
package org.elvatro;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ConfirmSignatureOnPdfActivity;

public final class SignatureDragTouchListener implements View.OnTouchListener {

    public final ConfirmSignatureOnPdfActivity activity;

    public final PointF startPoint;

    public final PointF lastPoint;

    public int downX = 0;
    public int downY = 0;

    public SignatureDragTouchListener(ConfirmSignatureOnPdfActivity activity) {
        this.activity = activity;
        startPoint = new PointF();
        lastPoint = new PointF();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scrolling is re-enabled only on ACTION_UP, so a gesture that ends with ACTION_CANCEL
        // leaves it disabled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.binding.scrollView.setScrollingEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.binding.scrollView.setScrollingEnabled(true);
        }

        // dx and dy are the touch point relative to the view, not deltas. w and h come from the
        // layout params, which can hold MATCH_PARENT or WRAP_CONTENT instead of pixels.
        int dx = (int) event.getX();
        int dy = (int) event.getY();
        int w = v.getLayoutParams().width;
        int h = v.getLayoutParams().height;

        // These are updated on every event, so the corner test below uses where the finger is now,
        // not where it went down.
        downX = (int) event.getX();
        downY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startPoint records the finger in view coordinates and lastPoint records the
                // view's position; a drag is measured from these two anchors.
                startPoint.set(event.getX(), event.getY());
                lastPoint.set(activity.binding.signaturePosition.getX(), activity.binding.signaturePosition.getY());
                activity.started2 = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with the view at x=200, a finger down at 30 and now at 50 gives newX =
                // 200 + 50 - 30 = 220.
                float newX = (int) (lastPoint.x + event.getX() - startPoint.x);
                float newY = (int) (lastPoint.y + event.getY() - startPoint.y);

                // A touch in a top corner resizes the signature, anywhere else drags it.
                if ((!activity.started2 && downX < 60 && downY < 60) || (downY < 60 && downX > w - 60)) {
                    // p is the current larger side of the view, and p1 and p2 are the larger touch
                    // coordinate.
                    int p = Math.max(w, h);
                    int p1 = Math.max(dx, dy);

                    int p2 = Math.max(dx, dy);
                    final int newWidth;

                    // If both touch coordinates are at or above-left of the view's origin, the
                    // size grows outward. Example: p=300, dx=-20, dy=-10 gives |-20 - 300| = 320.
                    if (p2 <= 0) {
                        p2 = Math.min(dx, dy) + -p;
                        newWidth = Math.abs(p2);
                    } else if (p2 <= p / 2) {
                        // Example: p=300, dx=40, dy=20 gives p2=40, which is at most 150, so
                        // newWidth = 300 - 60 = 240.
                        newWidth = p - (dx + dy);
                    } else {
                        // Otherwise the larger coordinate becomes the side. Example: dx=250, dy=10
                        // gives 250.
                        newWidth = p1;
                    }

                    // The size is applied only when it is strictly between 100 and the smaller
                    // pdfView dimension. Outside that range nothing is resized and, with no break,
                    // the event falls into the release clamping.
                    if (newWidth > 100 && newWidth < Math.min(activity.binding.pdfView.getWidth(), activity.binding.pdfView.getHeight())) {
                        v.getLayoutParams().width = newWidth;
                        v.getLayoutParams().height = newWidth;
                        v.requestLayout();
                        return true;
                    }
                } else {
                    // Once started2 is set, the top-left corner test is skipped for the rest of
                    // the gesture, but the top-right test still applies.
                    activity.started2 = true;

                    // The left edge is kept at 0 or more and the right edge within pdfView's
                    // width. Example: with pdfView 1000 wide and the signature 200 wide, newX 900
                    // becomes 800.
                    if (newX < 0) {
                        newX = 0;
                    } else if (newX + activity.binding.signaturePosition.getWidth() > 0 + activity.binding.pdfView.getWidth()) {
                        newX = 0 + activity.binding.pdfView.getWidth() - activity.binding.signaturePosition.getWidth();
                    }
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY + activity.binding.signaturePosition.getHeight() > 0 + activity.binding.pdfView.getHeight()) {
                        newY = 0 + activity.binding.pdfView.getHeight() - activity.binding.signaturePosition.getHeight();
                    }
                    activity.binding.signaturePosition.setX(newX);
                    activity.binding.signaturePosition.setY(newY);
                    // lastPoint follows the view after each move step, while startPoint stays at
                    // the down position.
                    lastPoint.set(activity.binding.signaturePosition.getX(), activity.binding.signaturePosition.getY());
                }
                // Falls through: the signature is kept inside the page as on release.
            case MotionEvent.ACTION_UP:
                // The view's current position is clamped with the same bounds and animated there,
                // so a view left partly outside the page slides back in.
                float psX2 = v.getX();
                float psY2 = v.getY();

                if (psX2 < 0) {
                    psX2 = 0;
                } else if (psX2 + activity.binding.signaturePosition.getWidth() > 0 + activity.binding.pdfView.getWidth()) {
                    psX2 = 0 + activity.binding.pdfView.getWidth() - activity.binding.signaturePosition.getWidth();
                }
                if (psY2 < 0) {
                    psY2 = 0;
                } else if (psY2 + activity.binding.signaturePosition.getHeight() > 0 + activity.binding.pdfView.getHeight()) {
                    psY2 = 0 + activity.binding.pdfView.getHeight() - activity.binding.signaturePosition.getHeight();
                }

                activity.binding.signaturePosition.animate().x(psX2).y(psY2);
                break;
            default:
                break;
        }

        // Every event is consumed, including other actions, so the view's own touch handling never
        // runs.
        return true;
    }
}
