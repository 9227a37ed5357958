/*
 * Takes over the back button on the set-PIN screen. It is enabled from construction and finishes
 * the activity unless the SDK session is ISSUE_CERT.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;

public final class SetPinBackPressCallback extends OnBackPressedCallback {

    public final SetPinCodeActivity activity;

    public SetPinBackPressCallback(SetPinCodeActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        final boolean isInIssueCertFlow = MSAU.getInstance().getMsauSession() == Screen.ISSUE_CERT;
        // In the ISSUE_CERT session the back press is consumed and does nothing.
        if (!isInIssueCertFlow) {
            activity.finish();
        }
    }
}
