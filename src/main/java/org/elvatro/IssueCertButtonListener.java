/*
 * Passes progress events from the certificate-issue process to a KeshavarziMenuActivity:
 * showProgress calls setEnabled(true) on binding.b.f and hideProgress calls setEnabled(false).
 */
package org.elvatro;

import androidx.annotation.NonNull;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;

public final class IssueCertButtonListener implements IssueCertMethodActivity.ProcessListener {

    @NonNull
    public final KeshavarziMenuActivity issueCertMethodActivity;

    public IssueCertButtonListener(@NonNull final KeshavarziMenuActivity activity) {
        issueCertMethodActivity = activity;
    }

    @Override
    public void showProgress() {
        // Events that arrive while the activity has no binding are ignored rather than failing on
        // a null binding.
        if (issueCertMethodActivity.binding == null)
            return;

        issueCertMethodActivity.binding.b.f.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        // The same null-binding guard as showProgress.
        if (issueCertMethodActivity.binding == null)
            return;

        issueCertMethodActivity.binding.b.f.setEnabled(false);
    }
}
