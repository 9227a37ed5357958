/*
 * Handles the closing of the retry alert that AuthNotifyDialogManager.retry shows, carrying
 * budgets the caller has already reduced.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class ErrorRetryListener implements IUIUtil.OnClickListener {
    public final int wrongPinTryTime;
    public final int downloadFileRetryCount;
    public final int insertRetryCount;
    public final AuthNotifyDialogManager manager;

    public ErrorRetryListener(AuthNotifyDialogManager manager, int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        this.wrongPinTryTime = wrongPinTryTime;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.insertRetryCount = insertRetryCount;
        this.manager = manager;
    }

    @Override
    public final void onResult(DialogResult result) {
        // No response fails the flow as a timeout. Every other action, OK or cancel alike, reopens
        // the pin dialog on a new thread with the stored budgets.
        if (UserDialogActionType.NOT_RESPONDING.equals(result.getDialogActionType())) {
            this.manager.userPincodeAuthenticationObserver.onFailed(UserResponse.TIMEOUT);
        } else {
            // Variant 0 tells ShowDialogRunnable to cast the listener to this class.
            new Thread(new ShowDialogRunnable(this, this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount, 0)).start();
        }

    }
}
