/*
 * Toggles the menu's cert-status button for the issue-cert flow: showProgress enables it and
 * hideProgress disables it, and both do nothing while the menu's binding is null.
 * startIssueCertFlow therefore disables the button first and re-enables it after it launches a
 * screen.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;

public final class ProcessStateListener implements IssueCertMethodActivity.ProcessListener {
    public final MenuActivity activity;

    public ProcessStateListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void showProgress() {
        MenuActivityBinding binding = activity.binding;
        if (binding != null)
            binding.certStatus.button.setEnabled(true);
    }

    @Override
    public final void hideProgress() {
        MenuActivityBinding binding = activity.binding;
        if (binding != null)
            binding.certStatus.button.setEnabled(false);
    }
}
