/*
 * Back-press handler for the payment screen. It sets RESULT_CANCELED and finishes the activity, so
 * the caller receives a cancelled result.
 */
package org.elvatro;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;

public final class PaymentBackPressCallback extends OnBackPressedCallback {

    public final ElvatroPaymentActivity activity;

    public PaymentBackPressCallback(ElvatroPaymentActivity activity) {
        // The callback is enabled from creation, so it intercepts back presses as soon as it is
        // registered.
        super(true); // you may pass boolean value to enable this callback.
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
