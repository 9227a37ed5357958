/*
 * Starts an eKYC session when the watched session reports SESSION_COMPLETED, and passes the
 * downstream observer along so it follows the new session. Every other status is relayed to that
 * observer if one was given. The activity and registration info are captured up front, so the eKYC
 * session runs against the same data as the session that just finished.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class EkycSessionObserver implements MssSessionStatusObserver {
    public final MSAU msau;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final RegistrationInfo registrationInfo;
    public final MssSessionStatusObserver observer;

    public EkycSessionObserver(final MSAU msau,
                               final androidx.appcompat.app.AppCompatActivity activity,
                               final RegistrationInfo registrationInfo,
                               final MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.registrationInfo = registrationInfo;
        this.observer = observer;
    }

    @Override
    public void onStatusChanged(SessionStatus status) {
        if (status == SessionStatus.SESSION_COMPLETED) {
            msau.startEkycSession(activity, registrationInfo, observer);
            return;
        }

        if (observer != null) {
            observer.onStatusChanged(status);
        }
    }
}
