package org.elvatro;

import android.app.Activity;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

/**
 * Chains sessions: when the login session completes, the main session starts again with the same
 * observer and, now logged in, opens the main menu. That completion is therefore not forwarded,
 * and every other status is forwarded.
 */
public final class MainSessionObserver implements MssSessionStatusObserver {
    public final MSAU msau;
    public final Activity activity;
    public final RegistrationInfo registrationInfo;
    public final boolean displayPrerequisites;
    public final MssSessionStatusObserver observer;

    public MainSessionObserver(final MSAU msau,
                               final Activity activity,
                               final RegistrationInfo registrationInfo,
                               final boolean displayPrerequisites,
                               final MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.registrationInfo = registrationInfo;
        this.displayPrerequisites = displayPrerequisites;
        this.observer = observer;
    }

    @Override
    public void onStatusChanged(SessionStatus status) {
        if (status == SessionStatus.SESSION_COMPLETED) {
            msau.startMainSession(activity, registrationInfo, displayPrerequisites, observer);
            return;
        }

        // Observer may be null; statuses are then dropped.
        if (observer != null) {
            observer.onStatusChanged(status);
        }
    }
}
