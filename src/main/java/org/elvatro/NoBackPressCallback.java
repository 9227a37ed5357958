/*
 * Back callback enabled from the start whose empty handler makes back presses do nothing while
 * registered.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

public final class NoBackPressCallback extends OnBackPressedCallback {
    public NoBackPressCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
