/*
 * Enabled at construction with an empty handler, so while registered it swallows back presses.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

public final class NoBackNavCallback extends OnBackPressedCallback {
    public NoBackNavCallback() {
        super(true);
    }
    @Override
    public final void handleOnBackPressed() {
    }
}
