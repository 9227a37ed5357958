/*
 * Handles the result of a user registration begun from SetPinCodeActivity. On success it wipes the
 * PIN and then either finishes the activity with a result or, if the activity is not resumed,
 * makes its screen touchable again and resets the continue button. On failure it does that same
 * reset and then shows an error dialog or returns a phone-number error.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

public final class PinRegistrationObserver implements UserManager.UserRegistrationObserver {
    public final SetPinCodeActivity activity;
    public final char[] pinCode;

    public PinRegistrationObserver(SetPinCodeActivity activity, char[] pinCode) {
        this.activity = activity;
        this.pinCode = pinCode;
    }

    @Override
    public void registrationDone(IUserPreference userPreference) {
        // The stored PIN array is passed to zeroize before any UI work.
        TextUtils.getInstance().zeroize(pinCode);

        // The result code is RESULT_OK only if the user manager now reports a registered user,
        // else RESULT_CANCELED; a non-resumed activity is left open instead of finished.
        boolean isResumed = ((LifecycleRegistry) activity.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (isResumed) {
            activity.setResult(UserManager.getInstance().isUserRegistered() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            final CustomButton continueButton = activity.binding.setPinCode;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            continueButton.setProcessed();
        }
    }

    @Override
    public void registrationFailed(MSAUSDKException e) {
        final CustomButton continueButton = activity.binding.setPinCode;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        continueButton.setProcessed();

        // In OTP registration every error is shown as a dialog; in other flows PHONE_NUM_NOT_VALID
        // finishes with result code -2 and the exception type under REGISTRATION_ERROR_EXTRA.
        if (UserAction.REGISTRATION_BY_OTP.equals(activity.userAction)) {
            AndroidUIUtil.showErrorDialogUIThread(activity, e);
        } else {
            if (e.getExceptionType() == MSAUExceptionType.PHONE_NUM_NOT_VALID) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("REGISTRATION_ERROR_EXTRA", e.getExceptionType());
                activity.setResult(-2, returnIntent);
                activity.finish();
            } else {
                AndroidUIUtil.showErrorDialogUIThread(activity, e);
            }
        }
    }
}
