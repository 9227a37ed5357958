/*
 * Replaces back handling on SuccessActivity: in the main-menu session it returns to the menu, and
 * otherwise it ends the session as SESSION_COMPLETED.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;

public final class SuccessBackHandler extends OnBackPressedCallback {
    public final SuccessActivity activity;

    public SuccessBackHandler(SuccessActivity activity) {
        // Enabled from the start, so once it is registered it receives back presses in place of
        // the default finish.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (MSAU.getInstance().getMsauSession() == Screen.MAIN_MENU) {
            activity.navigateToMenu(activity);
        } else {
            BaseSdkActivity.terminateSession(activity, SessionStatus.SESSION_COMPLETED);
        }
    }
}
