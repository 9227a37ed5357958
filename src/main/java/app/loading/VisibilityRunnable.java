/*
 * Runs a visibility change on an AVLoadingIndicatorView as a Runnable, with the kind picking hide
 * or show.
 */
package app.loading;

import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

public final class VisibilityRunnable implements Runnable {
    public final int kind;
    public final AVLoadingIndicatorView target;

    public VisibilityRunnable(AVLoadingIndicatorView loadingView, int kind) {
        this.kind = kind;
        this.target = loadingView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 sets GONE, which also removes the view from layout; any other kind makes it
        // visible.
        switch (this.kind) {
            case 0:
                this.target.setVisibility(View.GONE);
                return;
            default:
                System.currentTimeMillis();
                this.target.setVisibility(View.VISIBLE);
                return;
        }
    }
}
