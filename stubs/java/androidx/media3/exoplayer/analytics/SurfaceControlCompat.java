package androidx.media3.exoplayer.analytics;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/**
 * Stand-in for a media3 API-34 outline (not served): applies the transaction on the next draw of the surface control.
 */
public final class SurfaceControlCompat {
    private SurfaceControlCompat() {
    }

    public static void applyTransaction(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        surfaceControl.applyTransactionOnDraw(transaction);
    }
}
