/*
 * Sets how many certificate-issuing retries an activity allows and shows the login-expired dialog
 * on each resume unless it is in the reset-PIN mode.
 */
package org.elvatro;

import android.os.Bundle;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;

public abstract class BaseRetryActivity extends BaseSdkActivity {
    public UserAction issueCertMode;
    public int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts at 3 and takes the remote SDK config's issue-cert retry count when that is
        // non-null; IssueCertCallback counts it down.
        retryCount = 3;
        Integer issueCertRetryCount = ConfigurationManager.getInstance()
                .getRemoteConfiguration().getSdkConfig()
                .getIssueCertRetryCount();
        if ( issueCertRetryCount != null) {
            retryCount = issueCertRetryCount;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A null issueCertMode is not RESET_PIN, so the dialog still shows.
        if (!UserAction.RESET_PIN.equals(issueCertMode)) {
            showLoginExpiredDialog(this);
        }
    }
}
