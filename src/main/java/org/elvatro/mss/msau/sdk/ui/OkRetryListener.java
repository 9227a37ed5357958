/*
 * Handles the empty pin alert that AuthNotifyDialogManager.onPinEmpty shows. The budgets are
 * unchanged, since an empty pin costs no try.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class OkRetryListener implements IUIUtil.OnClickListener {
    public final int wrongPinTryTime;
    public final int downloadFileRetryCount;
    public final int insertRetryCount;
    public final AuthNotifyDialogManager manager;

    public OkRetryListener(AuthNotifyDialogManager manager, int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        this.wrongPinTryTime = wrongPinTryTime;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.insertRetryCount = insertRetryCount;
        this.manager = manager;
    }

    @Override
    public final void onResult(DialogResult result) {
        switch (result.getDialogActionType()) {
            // OK reopens the pin dialog on a new thread. Variant 2 falls into ShowDialogRunnable's
            // default case, which casts to this class.
            case OK_PERFORMED:
                new Thread(new ShowDialogRunnable(this, this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount, 2)).start();
                break;
            case NOT_RESPONDING:
                this.manager.userPincodeAuthenticationObserver.onFailed(UserResponse.TIMEOUT);
                break;
            // Other actions, such as cancel, leave the flow with no callback.
            default:
                break;
        }
    }
}
