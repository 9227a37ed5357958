/*
 * Chains a profile session after another session. When the watched session reports
 * SESSION_COMPLETED, it starts a profile session with the same activity, keepSession flag and
 * observer. Any other status goes to the wrapped observer, if one is set.
 */
package org.elvatro;

import android.app.Activity;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class ProfileSessionStatusObserver implements MssSessionStatusObserver {

    public final MSAU msau;
    public final Activity activity;
    public final boolean keepSession;
    public final MssSessionStatusObserver observer;

    public ProfileSessionStatusObserver(MSAU msau, Activity activity, boolean keepSession, MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.keepSession = keepSession;
        this.observer = observer;
    }

    @Override
    public void onStatusChanged(SessionStatus sessionStatus) {
        if (sessionStatus == SessionStatus.SESSION_COMPLETED) {
            // The completion status itself is not forwarded; the observer is handed to the new
            // profile session instead.
            msau.startProfileSession(activity, keepSession, observer);
        } else if (observer != null) {
            observer.onStatusChanged(sessionStatus);
        }
    }
}
