/*
 * Handles the outcome of resending an OTP from VerifyOtpActivity. In both cases it restores touch
 * input and marks the resend button processed. On success it restarts the shared login countdown
 * with the new lifetime; on failure it shows an error dialog.
 */
package org.elvatro;

import android.os.CountDownTimer;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ResendOtpRequestObserver implements UserManager.ReceiveOtpObserver {

    public final VerifyOtpActivity activity;

    public ResendOtpRequestObserver(VerifyOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void otpRequestSentSuccessfully(int ttlMinutes) {
        CustomButton button = activity.binding.sendOtpAgain;
        // Clearing FLAG_NOT_TOUCHABLE re-enables touch once the request has finished.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        // The cast comes before the multiply, so the product is computed in long: 5 minutes gives
        // 300000 ms.
        long ttlMs = (long) ttlMinutes * 60000L;
        // restart the shared login countdown with the new lifetime
        CountDownTimer timer = LoginSession.timer;
        // The old timer is cancelled first, so only one countdown runs on LoginSession.timer.
        if (timer != null) {
            timer.cancel();
        }
        // remainingTimeMillis is set before the new timer starts, so the two agree from the first
        // tick.
        LoginSession.remainingTimeMillis = ttlMs;
        (LoginSession.timer = new LoginCountdownTimer(ttlMs, activity)).start();
    }

    @Override
    public void otpRequestFailed(MSAUSDKException e) {
        CustomButton button = activity.binding.sendOtpAgain;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }
}
