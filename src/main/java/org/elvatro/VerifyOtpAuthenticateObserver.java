/*
 * Handles the result of authenticating with an OTP on VerifyOtpActivity. Either way the verify
 * button is reset first. On failure the activity's handleOtpError takes over with the stored
 * showErrorDialog flag. On success the activity finishes with RESULT_OK (-1) and the OTP in the
 * OTP_EXTRA extra when the user is registered, or with RESULT_CANCELED (0) and no data otherwise.
 */
package org.elvatro;

import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class VerifyOtpAuthenticateObserver implements Authenticator.AuthenticateObserver {
  public final VerifyOtpActivity activity;
  public final String otp;
  public final boolean showErrorDialog;

  @Override
  public final void onAuthenticateFailed(MSAUSDKException exception) {
    this.activity.binding.verifyButton.setProcessed();
    VerifyOtpActivity.handleOtpError(this.activity, exception, this.showErrorDialog);
  }

  @Override
  public final void onAuthenticateSuccessful() {
    this.activity.binding.verifyButton.setProcessed();
    if (UserManager.getInstance().isUserRegistered()) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("OTP_EXTRA", this.otp);
      this.activity.setResult(-1, resultIntent);
    } else {
      this.activity.setResult(0);
    }

    this.activity.finish();
  }

  public VerifyOtpAuthenticateObserver(VerifyOtpActivity activity, String otp, boolean showErrorDialog) {
    this.activity = activity;
    this.otp = otp;
    this.showErrorDialog = showErrorDialog;
  }
}
