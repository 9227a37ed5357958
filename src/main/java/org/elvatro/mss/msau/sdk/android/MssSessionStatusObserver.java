package org.elvatro.mss.msau.sdk.android;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

/**
 * Told how an SDK session (login, profile, settings, issue certificate ...) ended.
 */
@FunctionalInterface
public interface MssSessionStatusObserver {

    void onStatusChanged(SessionStatus status);
}
