/*
 * Handles the result of checking an OTP on VerifyOtpActivity. Success resets the verify button,
 * clears LoginSession.activityName, and starts SetPinCodeActivity through the activity's result
 * launcher with the current intent's extras plus the OTP. The verify activity is not finished
 * here. Failure goes to handleOtpError with the stored flag.
 */
package org.elvatro;

import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class VerifyOtpCheckObserver implements UserManager.CheckOtpObserver {
  public final VerifyOtpActivity activity;
  public final String otp;
  public final boolean showErrorDialog;

  @Override
  public final void onOtpCheckSucceed(String name) {
    this.activity.binding.verifyButton.setProcessed();
    LoginSession.activityName = null;
    Intent intent = new Intent(this.activity, SetPinCodeActivity.class);
    // Extras from the intent that opened VerifyOtpActivity are copied first, so OTP_EXTRA set next
    // overrides any value of the same key.
    intent.putExtras(this.activity.getIntent());
    intent.putExtra("OTP_EXTRA", this.otp);
    this.activity.resultLauncher.launch(intent);
  }

  @Override
  public final void onOtpCheckFailed(MSAUSDKException exception) {
    this.activity.binding.verifyButton.setProcessed();
    VerifyOtpActivity.handleOtpError(this.activity, exception, this.showErrorDialog);
  }

  public VerifyOtpCheckObserver(VerifyOtpActivity activity, String otp, boolean showErrorDialog) {
    this.activity = activity;
    this.otp = otp;
    this.showErrorDialog = showErrorDialog;
  }
}
