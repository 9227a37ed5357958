/*
 * Back-press callback for the update screen, enabled from construction. It ignores back presses
 * while MSAU.requireUpdate() reports a mandatory severity and otherwise finishes the activity.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.UpdateActivityMsau;
import org.elvatro.mss.msau.sdk.model.config.Severity;

public final class UpdateBackPressCallback extends OnBackPressedCallback {
    public final UpdateActivityMsau activity;

    public UpdateBackPressCallback(UpdateActivityMsau updateActivityMsau) {
        super(true);
        this.activity = updateActivityMsau;
    }

    @Override
    public final void handleOnBackPressed() {
        if (MSAU.requireUpdate().second == Severity.mandatory) {
            // Returning still consumes the press, so the default back navigation does not run
            // either.
            return;
        }
        activity.finish();
    }
}
