/*
 * Reacts to a buy request on the payment screen. Both outcomes first mark the bank connect button
 * as processed. Then it either opens the prepared payment link through the device context or shows
 * the error message in a dialog on the UI thread.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.RequestBuyObserver;
import org.elvatro.mss.msau.sdk.context.Factory;

public final class PaymentRequestBuyObserver implements RequestBuyObserver {
    public final ElvatroPaymentActivity activity;

    public PaymentRequestBuyObserver(ElvatroPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentLinkPrepared(Long billId, String paymentLink) {
        activity.binding.connectToTheBank.setProcessed();
        Factory.getInstance().createDeviceContextInstance().openLink(paymentLink);
    }

    @Override
    public void onFailed(Exception ex) {
        activity.binding.connectToTheBank.setProcessed();
        AndroidUIUtil.showErrorDialogUIThread(activity, ex.getMessage());
    }
}
