/*
 * One-shot layout hook for ConfirmSignatureOnPdfActivity that sets the signature image's offset
 * after its first layout. With a signLocation, the image's margins and offset are zeroed and
 * positionSignature places it. Otherwise the offset records where layout put the image.
 */
package org.elvatro;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ConfirmSignatureOnPdfActivity;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConfirmSignatureOnPdfActivity activity;

    public LayoutReadyListener(ConfirmSignatureOnPdfActivity confirmSignatureOnPdfActivity) {
        this.activity = confirmSignatureOnPdfActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not run this again and overwrite the
        // offset.
        this.activity.binding.signaturePositionImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.activity.signLocation != null) {
            ((RelativeLayout.LayoutParams) this.activity.binding.signaturePositionImg.getLayoutParams()).setMargins(0, 0, 0, 0);
            this.activity.signOffset.set(0.0f, 0.0f);
            this.activity.positionSignature();
            return;
        }
        this.activity.signOffset.set(this.activity.binding.signaturePositionImg.getX(), this.activity.binding.signaturePositionImg.getY());
    }
}
