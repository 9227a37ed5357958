/*
 * Wraps one of three DelayedRequestObserver refresh calls as a Runnable, so the call can run later
 * from wherever a Runnable is accepted; the kind given at construction picks the call.
 */
package app.click;

import org.elvatro.DelayedRequestObserver;

public final class RunnableDispatch implements Runnable {
    public final int kind;
    public final DelayedRequestObserver target;

    public RunnableDispatch(DelayedRequestObserver delayedRequestObserver, int kind) {
        this.kind = kind;
        this.target = delayedRequestObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls delegateRefresh and kind 1 calls refreshIfResumed; any other value calls
        // refreshWhenResumed.
        switch (this.kind) {
            case 0:
                this.target.delegateRefresh();
                return;
            case 1:
                this.target.refreshIfResumed();
                return;
            default:
                this.target.refreshWhenResumed();
                return;
        }
    }
}
