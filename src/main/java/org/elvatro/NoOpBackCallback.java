package org.elvatro;

import androidx.activity.OnBackPressedCallback;

public final class NoOpBackCallback extends OnBackPressedCallback {
    public NoOpBackCallback() {
        // Registered as enabled, so back is swallowed until this callback is removed or disabled.
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
        // back presses are consumed without action
    }
}
