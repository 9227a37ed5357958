/*
 * Ends the flow after a final error alert: whatever action the alert reports, the observer gets
 * onFailed with the response fixed at construction.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class FailedResponseListener implements IUIUtil.OnClickListener {
    public final UserResponse response;
    public final AuthNotifyDialogManager manager;

    public FailedResponseListener(AuthNotifyDialogManager manager, UserResponse response) {
        this.response = response;
        this.manager = manager;
    }

    @Override
    public final void onResult(DialogResult result) {
        this.manager.userPincodeAuthenticationObserver.onFailed(this.response);
    }
}
