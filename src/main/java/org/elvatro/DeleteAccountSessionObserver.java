/*
 * Starts an account-deletion session once the session it watches completes, and otherwise relays
 * each status to a downstream observer. That observer is passed into the deletion session, so
 * after the hand-off it sees the deletion session's statuses instead.
 */
package org.elvatro;

import android.app.Activity;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class DeleteAccountSessionObserver implements MssSessionStatusObserver {
    public final MSAU msau;
    public final Activity activity;
    public final boolean showProgress;
    public final MssSessionStatusObserver observer;

    public DeleteAccountSessionObserver(final MSAU msau,
                                        final Activity activity,
                                        final boolean showProgress,
                                        final MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.showProgress = showProgress;
        this.observer = observer;
    }

    @Override
    public void onStatusChanged(SessionStatus status) {
        if (status == SessionStatus.SESSION_COMPLETED) {
            // The completion status is consumed here and never reaches the downstream observer.
            msau.startDeleteAccountSession(activity, showProgress, observer);
            return;
        }

        if (observer != null) {
            observer.onStatusChanged(status);
        }
    }
}
