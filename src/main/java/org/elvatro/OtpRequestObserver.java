/*
 * Handles the result of an OTP request made from LoginActivity. Both outcomes re-enable touches on
 * the window and reset the button, and a failure shows an error dialog. A success restarts the
 * shared LoginSession countdown for the OTP's lifetime and then launches VerifyOtpActivity through
 * the activity's sessionLauncher for the RESET_PIN action, passing the user's hidden phone number,
 * an OtpReproducer and OTP_GO_BACK set to true.
 */
package org.elvatro;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class OtpRequestObserver implements UserManager.ReceiveOtpObserver {
   public final LoginActivity activity;

   public OtpRequestObserver(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void otpRequestFailed(MSAUSDKException e) {
      CustomButton button = this.activity.binding.button;
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      button.setProcessed();
      AndroidUIUtil.showErrorDialogUIThread(this.activity, e);
   }

   @Override
   public final void otpRequestSentSuccessfully(int minutes) {
      CustomButton button = this.activity.binding.button;
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      button.setProcessed();
      Intent intent = new Intent(this.activity, VerifyOtpActivity.class);
      intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.RESET_PIN);
      intent.putExtra("MSISDN_EXTRA", UserManager.getMSAUUserManagerInstance().getHiddenUserPhoneNum());
      intent.putExtra("OTP_REPRODUCER", new OtpReproducer());
      intent.putExtra("OTP_GO_BACK", true);
      // Converts minutes to milliseconds. Example: 2 minutes gives 2 * 60 * 1000 = 120000 ms.
      long durationMillis = minutes * 60 * 1000L;
      // restart the shared OTP countdown with the new duration
      CountDownTimer previousTimer = LoginSession.timer;
      // Any earlier timer is cancelled, so only one countdown updates LoginSession at a time.
      if (previousTimer != null) {
         previousTimer.cancel();
      }
      // The remaining time starts at the full duration before the new timer begins ticking.
      LoginSession.remainingTimeMillis = durationMillis;
      (LoginSession.timer = new LoginCountdownTimer(durationMillis, this.activity)).start();
      // The verification screen opens only after the countdown has started.
      this.activity.sessionLauncher.launch(intent);
   }
}
