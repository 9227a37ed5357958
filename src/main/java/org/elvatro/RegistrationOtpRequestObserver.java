/*
 * Handles the answer to a registration OTP request made from the phone-number screen. On success
 * it unlocks the window and resets the request button. It then restarts the shared login countdown
 * with the server-given limit and opens OTP verification with the phone number. On failure it
 * unlocks the window, resets the button and shows the error.
 */
package org.elvatro;

import android.content.Intent;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class RegistrationOtpRequestObserver implements UserManager.ReceiveOtpObserver {

    public final PhoneNumberActivity activity;
    public final String phoneNumber;

    public RegistrationOtpRequestObserver(PhoneNumberActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void otpRequestSentSuccessfully(int maxAllowedTimeToEnterOtp) {
        // When the binding is gone nothing happens, so neither the countdown nor the verification
        // screen is started.
        if (activity.binding != null) {
            final CustomButton button = activity.binding.getCodeRegister;
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            button.setProcessed();

            Intent intent = new Intent(activity, VerifyOtpActivity.class);
            intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.REGISTRATION_BY_OTP);
            intent.putExtra("MSISDN_EXTRA", phoneNumber);

            final OtpResender otpReturner = new OtpResender();
            intent.putExtra("OTP_REPRODUCER", otpReturner);

            // Restart the OTP countdown with the new duration.
            final long duration = maxAllowedTimeToEnterOtp * 60 * 1000L;
            if (LoginSession.timer != null) {
                // Stops the previous countdown so it does not keep running beside the new one on
                // the shared LoginSession state.
                LoginSession.timer.cancel();
            }
            LoginSession.remainingTimeMillis = duration;
            LoginSession.timer = new LoginCountdownTimer(duration, activity);
            LoginSession.timer.start();

            activity.registrationLauncher.launch(intent);
        }
    }

    @Override
    public void otpRequestFailed(MSAUSDKException e) {
        final CustomButton button = activity.binding.getCodeRegister;
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();

        // Reports the exception through AndroidUIUtil.showErrorDialogUIThread after the button and
        // window have been restored.
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }
}
