/*
 * Static helper that forwards a session status change to the observer registered on the MSAU
 * instance; with no observer set, the status is dropped.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public abstract class SessionStatusNotifier {
    public static void notifySessionStatus(SessionStatus sessionStatus) {
        if (MSAU.getInstance().getSessionStatusObserver() != null) {
            MSAU.getInstance().getSessionStatusObserver().onStatusChanged(sessionStatus);
        }
    }
}
