/*
 * Lets the certificate-issuing method screen control the enabled state of the menu's certificate
 * status button: showProgress enables it and hideProgress disables it.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;

public final class MenuProcessListener implements IssueCertMethodActivity.ProcessListener {
    public final MenuActivity activity;

    public MenuProcessListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        MenuActivityBinding binding = activity.binding;
        // When the activity's binding is null, the call does nothing.
        if (binding != null) {
            binding.certStatus.button.setEnabled(true);
        }
    }

    @Override
    public void hideProgress() {
        MenuActivityBinding binding = activity.binding;
        if (binding != null) {
            binding.certStatus.button.setEnabled(false);
        }
    }
}
