/*
 * Reacts to the certificate-issue process on behalf of a KeshavarziMenuActivity: showProgress
 * enables binding.b.f and hideProgress disables it.
 */
package org.elvatro;

import androidx.annotation.NonNull;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;

public final class IssueCertDuplicateButtonListener implements IssueCertMethodActivity.ProcessListener {

    @NonNull
    public final KeshavarziMenuActivity issueCertMethodActivity;

    public IssueCertDuplicateButtonListener(@NonNull final KeshavarziMenuActivity activity) {
        issueCertMethodActivity = activity;
    }

    @Override
    public void showProgress() {
        // While the activity's binding is null, the event is dropped so nothing is dereferenced.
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
