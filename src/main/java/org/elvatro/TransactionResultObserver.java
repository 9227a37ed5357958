package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;

/**
 * Handles the payment check the payment screen starts in onCreate: an open payment fills the
 * screen, a finished one completes the flow, a failure shows an error.
 */
public final class TransactionResultObserver implements PaymentStatusObserver {
    public final ElvatroPaymentActivity activity;

    public TransactionResultObserver(ElvatroPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentRequired(long amount, List items) {
        activity.binding.connectToTheBank.setProcessed();
        // Stored first, because updatePaymentView reads them from the activity.
        activity.paymentAmount = amount;
        activity.paymentItems = items;
        activity.updatePaymentView();
    }

    @Override
    public void onPaymentDone(Long paymentId, String orderNumber, String trackingCode, List items) {
        activity.binding.connectToTheBank.setProcessed();
        activity.paymentType.handler.onPaymentDone(activity);
        activity.finish();
    }

    @Override
    public void onFailed(Exception ex) {
        activity.binding.connectToTheBank.setProcessed();
        AndroidUIUtil.showErrorDialogUIThread(activity, ex.getMessage());
    }
}
