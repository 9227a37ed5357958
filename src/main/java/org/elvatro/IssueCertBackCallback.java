/*
 * Back-press handler that closes the first issue-certificate information step by finishing its
 * activity.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;

public final class IssueCertBackCallback extends OnBackPressedCallback {

    public final IssueCertInfoFirstStepActivity activity;

    public IssueCertBackCallback(IssueCertInfoFirstStepActivity activity) {
        // Enabled from creation, so it handles back presses as soon as it is registered.
        super(true);

        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
