/*
 * Receives the result of a PIN change for ChangePinCodeActivity. Both outcomes first let the
 * window accept touches again and reset the confirm button with setProcessed. A failure then shows
 * the exception in an error dialog on the UI thread, while success shows a long toast and closes
 * the activity.
 */
package org.elvatro;

import android.view.WindowManager;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ChangePinResultObserver implements UserManager.ChangePinObserver {
  public final ChangePinCodeActivity activity;

  @Override
  public final void changePinFailed(MSAUSDKException exception) {
    CustomButton sendingBtn = this.activity.binding.confirmButton;
    // Clear FLAG_NOT_TOUCHABLE so the screen accepts touches again.
    this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    sendingBtn.setProcessed();
    AndroidUIUtil.showErrorDialogUIThread(this.activity, exception);
  }

  @Override
  public final void onPinChangedSuccessfully() {
    CustomButton sendingBtn = this.activity.binding.confirmButton;
    // Clear FLAG_NOT_TOUCHABLE so the screen accepts touches again.
    this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    sendingBtn.setProcessed();
    // Toast duration 1 is Toast.LENGTH_LONG.
    Toast.makeText(this.activity, this.activity.getResources().getString(org.elvatro.mss.msau.sdk.android.R.string.pin_code_changed_msau), 1)
        .show();
    // finish runs after the toast is shown, so the message stays on screen after the activity
    // closes.
    this.activity.finish();
  }

  public ChangePinResultObserver(ChangePinCodeActivity activity) {
    this.activity = activity;
  }
}
