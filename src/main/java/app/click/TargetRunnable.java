/*
 * Packs one of four RequestsObserver reset calls into a Runnable so it can be run later by
 * anything that accepts one; the kind passed in fixes which reset runs.
 */
package app.click;

import org.elvatro.RequestsObserver;

public final class TargetRunnable implements Runnable {
    public final int kind;
    public final RequestsObserver target;

    public TargetRunnable(RequestsObserver requestsObserver, int kind) {
        this.kind = kind;
        this.target = requestsObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 call resetFilter, resetSelection and resetView; any other value, not
        // only 3, calls resetPaging.
        switch (this.kind) {
            case 0:
                this.target.resetFilter();
                return;
            case 1:
                this.target.resetSelection();
                return;
            case 2:
                this.target.resetView();
                return;
            default:
                this.target.resetPaging();
                return;
        }
    }
}
