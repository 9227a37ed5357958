/*
 * Chains a certificate-issue session onto the end of another MSAU session. On SESSION_COMPLETED
 * from the watched session, it starts the issue session with the activity, registration info and
 * progress flag captured at construction. The same downstream observer is handed to that new
 * session. Any other status is relayed straight to the downstream observer.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class CertIssueSessionObserver implements MssSessionStatusObserver {
    public final MSAU msau;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final RegistrationInfo registrationInfo;
    public final boolean showProgress;
    /**
     * Receives relayed statuses and is passed on to the issue session; when null, statuses other
     * than completion are dropped.
     */
    public final MssSessionStatusObserver observer;

    public CertIssueSessionObserver(final MSAU msau,
                                    final androidx.appcompat.app.AppCompatActivity activity,
                                    final RegistrationInfo registrationInfo,
                                    final boolean showProgress,
                                    final MssSessionStatusObserver observer) {
        this.msau = msau;
        this.activity = activity;
        this.registrationInfo = registrationInfo;
        this.showProgress = showProgress;
        this.observer = observer;
    }

    @Override
    public void onStatusChanged(SessionStatus status) {
        if (status == SessionStatus.SESSION_COMPLETED) {
            // The completion status is not forwarded; the downstream observer next hears from the
            // issue session.
            msau.startIssueCertSession(activity, registrationInfo, showProgress, observer);
            return;
        }

        if (observer != null) {
            observer.onStatusChanged(status);
        }
    }
}
