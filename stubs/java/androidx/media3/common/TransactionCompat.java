package androidx.media3.common;

import android.view.SurfaceControl;

/**
 * Stand-in for a media3 API-29 outline (not served): newTransaction = a new SurfaceControl.Transaction.
 */
public final class TransactionCompat {
    private TransactionCompat() {
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
