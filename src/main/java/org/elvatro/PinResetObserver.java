/*
 * Handles the outcome of a PIN reset started from the set-PIN screen. On success it passes the PIN
 * array to zeroize. It then finishes the activity with a result, or, if the activity is not
 * resumed, it restores touch input and the submit button. On failure it restores touch input and
 * the button, then shows the error in a dialog. Both paths clear FLAG_NOT_TOUCHABLE and end the
 * button's processing state.
 */
package org.elvatro;

import android.app.Activity;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;

public final class PinResetObserver implements UserManager.UserResetPinObserver {
    public final SetPinCodeActivity activity;
    public final char[] pin;

    public PinResetObserver(SetPinCodeActivity activity, char[] pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void resetPinDone() {
        // This runs before either branch, so the PIN array goes to zeroize whether or not the
        // activity is still resumed.
        TextUtils.getInstance().zeroize(pin);

        // The activity is finished only while it is resumed. In a paused or stopped state the
        // screen stays open, with its controls usable again.
        if (activity.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.RESUMED)) {
            // RESULT_OK is returned only if the user manager reports a registered user after the
            // reset. Otherwise the caller gets RESULT_CANCELED.
            activity.setResult(UserManager.getInstance().isUserRegistered() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            // Re-enable touch input and end the button's processing state.
            CustomButton submitButton = activity.binding.setPinCode;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            submitButton.setProcessed();
        }
    }

    @Override
    public void resetPinFailed(MSAUSDKException exception) {
        CustomButton submitButton = activity.binding.setPinCode;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.setProcessed();

        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
