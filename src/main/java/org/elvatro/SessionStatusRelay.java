/*
 * Wraps a session status observer so that a completed session immediately starts the settings
 * session on the same activity with the same observer, which never receives SESSION_COMPLETED
 * itself. Every other status is forwarded only when the wrapped observer is non-null; a null
 * observer is still passed to startSettingsSession.
 */
package org.elvatro;

import android.app.Activity;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class SessionStatusRelay implements MssSessionStatusObserver {
    public final MSAU msau;
    public final Activity activity;
    public final MssSessionStatusObserver observer;

    public SessionStatusRelay(MSAU msau, Activity activity, MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public final void onStatusChanged(SessionStatus sessionStatus) {
        if (sessionStatus == SessionStatus.SESSION_COMPLETED) {
            msau.startSettingsSession(activity, observer);
        } else if (observer != null) {
            observer.onStatusChanged(sessionStatus);
        }
    }
}
