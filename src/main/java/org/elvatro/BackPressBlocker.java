/*
 * Back-press callback that is enabled on creation and does nothing when back is pressed, so the
 * press is consumed.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

public final class BackPressBlocker extends OnBackPressedCallback {

    public BackPressBlocker() {
        // Passing true registers the callback as enabled, so it intercepts back presses straight
        // away.
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
        // Block the back button
    }
}
