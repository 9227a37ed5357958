package org.elvatro;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback, enabled from construction, whose empty handler consumes back presses while
 * it is registered.
 */
public final class BlockingBackCallback extends OnBackPressedCallback {

    public BlockingBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }

}
