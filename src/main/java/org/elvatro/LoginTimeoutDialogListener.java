package org.elvatro;

import android.content.Context;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

/**
 * Dialog listener that ends the session with the login-timeout status through the stored context
 * and then logs the user out, whatever result the dialog reports.
 */
public final class LoginTimeoutDialogListener implements IUIUtil.OnClickListener {
    public final Context context;

    public LoginTimeoutDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(DialogResult result) {
        BaseSdkActivity.terminateSession(context, SessionStatus.LOGIN_TIMEOUT);
        UserLogoutHelper.logout2();
    }
}
