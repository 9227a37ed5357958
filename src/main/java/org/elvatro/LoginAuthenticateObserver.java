/*
 * Receives the authentication outcome for LoginActivity. Both callbacks first clear
 * FLAG_NOT_TOUCHABLE on the activity window and reset the login button with setProcessed, so the
 * screen takes input again. A failure shows an error dialog on the UI thread. A success reports
 * LOGGED_IN to the SDK's user status observer, if one is set, and then ends the session as
 * completed. Any exception in either callback is logged, not propagated.
 */
package org.elvatro;

import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class LoginAuthenticateObserver implements Authenticator.AuthenticateObserver {
   public final LoginActivity activity;

   public LoginAuthenticateObserver(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAuthenticateFailed(MSAUSDKException e) {
      try {
         CustomButton button = this.activity.binding.button;
         this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
         button.setProcessed();
         AndroidUIUtil.showErrorDialogUIThread(this.activity, e);
      } catch (Exception ex) {
         Factory.getLogger().error("login-onAuthenticateFailed", ex);
      }

   }

   @Override
   public final void onAuthenticateSuccessful() {
      try {
         CustomButton button = this.activity.binding.button;
         this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
         button.setProcessed();
         LoginActivity loginActivity = this.activity;
         // No observer may be registered, and in that case the notification is skipped.
         if (MSAU.getInstance().getUserStatusObserver() != null) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.LOGGED_IN);
         }

         // The session is terminated after the observer has been told, so the observer hears of
         // the login before the session ends.
         BaseSdkActivity.terminateSession(loginActivity, SessionStatus.SESSION_COMPLETED);
      } catch (Exception e) {
         Factory.getLogger().error("login-onAuthenticateSuccessful", e);
      }

   }
}
