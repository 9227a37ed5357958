package org.elvatro;

import androidx.activity.OnBackPressedCallback;

/**
 * Passing true enables it at construction, so it consumes every back press while registered.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback() {
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
        //disable system back press button functionality
    }
}
