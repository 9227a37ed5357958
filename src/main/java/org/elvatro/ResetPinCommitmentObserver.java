/*
 * Handles the reset-PIN commitment response for LoginActivity. Both callbacks restore window
 * touches and reset the button, and a failure shows an error dialog. A success records in
 * issueCertFirst whether KYC is required, then requests an OTP for authentication with an
 * OtpRequestObserver. The one exception is when KYC is required while eKYC is disabled: then no
 * further request starts.
 */
package org.elvatro;

import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;

public final class ResetPinCommitmentObserver implements UserManager.UserResetPinCommitmentStatusObserver {
   public final LoginActivity activity;

   public ResetPinCommitmentObserver(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailed(MSAUSDKException e) {
      CustomButton button = this.activity.binding.button;
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      button.setProcessed();
      AndroidUIUtil.showErrorDialogUIThread(this.activity, e);
   }

   @Override
   public final void onSuccess(KycResetPinRes response) {
      CustomButton button = this.activity.binding.button;
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      button.setProcessed();
      // The flag is set before any OTP request, so the steps that follow on the activity can read
      // it.
      this.activity.issueCertFirst = response.isKycRequired();
      // Cases: KYC not required leads to an OTP request; KYC required with eKYC enabled also leads
      // to an OTP request; KYC required with eKYC disabled stops here.
      if (response.isKycRequired()) {
         if (response.isEkycEnabled()) {
            // The button goes back into its processing state while the OTP request is in flight.
            this.activity.showProcessing(this.activity.binding.button);
            UserManager.getMSAUUserManagerInstance().getAuthenticator().receiveOtpForAuthentication(new OtpRequestObserver(this.activity));
         }

      } else {
         this.activity.showProcessing(this.activity.binding.button);
         UserManager.getMSAUUserManagerInstance().getAuthenticator().receiveOtpForAuthentication(new OtpRequestObserver(this.activity));
      }
   }
}
