package callbacks;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;

/**
 * Click listener of the login screen; the kind picks the action: 0 confirm, 1 reset PIN, 2 exit
 * (header back button).
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onConfirmClicked(view);
                return;
            case 1:
                activity.onResetPinClicked(view);
                return;
            default:
                activity.onExitClicked(view);
        }
    }
}
