/*
 * Ends the menu activity's session with USER_SELECT_EXIT whenever a back press reaches this
 * callback.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

/**
 * Back-pressed handler for the menu activity: ends the session as a user exit.
 */
public final class KeshavarziBackPressCallback extends OnBackPressedCallback {

    public final KeshavarziMenuActivity activity;

    public KeshavarziBackPressCallback(KeshavarziMenuActivity activity) {
        // Passing true enables the callback, so it intercepts back presses as soon as it is added
        // to a dispatcher.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        BaseSdkActivity.terminateSession(activity, SessionStatus.USER_SELECT_EXIT);
    }
}
