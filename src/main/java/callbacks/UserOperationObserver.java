package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;

/**
 * Result callback of the login screen's launchers; the kind names the launcher: 0 set PIN (the
 * login is done), 1 certificate info / eKYC, 2 OTP verification.
 */
public final class UserOperationObserver implements ActivityResultCallback<ActivityResult> {
    public final LoginActivity activity;
    public final int kind;

    public UserOperationObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 0:
                activity.onLoginResult(result);
                return;
            case 1:
                activity.onEkycResult(result);
                return;
            default:
                activity.onOtpResult(result);
        }
    }
}
