/*
 * Handles the answer to the cancel confirmation alert opened by
 * AuthNotifyDialogManager.cancelClicked. Declining the cancel reopens the pin dialog on a new
 * thread with the budgets unchanged. Confirming it fails the authentication as a cancel, and
 * giving no answer fails it as a timeout; other action types are ignored.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class CancelListener implements IUIUtil.OnClickListener {
    public final int wrongPinTryTime;
    public final int downloadFileRetryCount;
    public final int insertRetryCount;
    public final AuthNotifyDialogManager manager;

    public CancelListener(AuthNotifyDialogManager manager, int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        this.wrongPinTryTime = wrongPinTryTime;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.insertRetryCount = insertRetryCount;
        this.manager = manager;
    }

    @Override
    public final void onResult(DialogResult result) {
        switch (result.getDialogActionType()) {
            case CANCEL_PERFORMED:
                // The user withdrew the cancellation, so ask for the pin code again
                new Thread(new ShowDialogRunnable(this, this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount, 1)).start();
                break;
            case OK_PERFORMED:
                // OK confirms the cancel, so the observer is told the user cancelled and no
                // further dialog is shown.
                this.manager.userPincodeAuthenticationObserver.onFailed(UserResponse.CANCEL);
                break;
            case NOT_RESPONDING:
                this.manager.userPincodeAuthenticationObserver.onFailed(UserResponse.TIMEOUT);
                break;
            default:
                break;
        }
    }
}
