/*
 * Back-press callback, enabled from construction, that ends the payment activity with
 * RESULT_CANCELED so the caller receives the back press as a cancellation.
 */
package org.elvatro;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;

public final class PaymentBackCallback extends OnBackPressedCallback {
    public final PaymentActivity activity;

    public PaymentBackCallback(PaymentActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {

        PaymentActivity activity = this.activity;

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
