/*
 * Forwards each processed sign message to the sign manager activity and switches to the UI thread
 * first, so removeRequestById can update views. The message string itself is passed as the id of
 * the request to remove.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;

public final class SignMessageObserver implements MssServiceOperationObserver {
     public final SignManagerActivity activity;

    public SignMessageObserver( SignManagerActivity activity) {
        this.activity = activity;
    }

    public final void showMessage( String message) {
        this.activity.removeRequestById(message);
    }

    @Override
    public final void onMessageProcessed( String message) {
        AndroidUIUtil.runOnUIThread(() -> showMessage(message));
    }

}
