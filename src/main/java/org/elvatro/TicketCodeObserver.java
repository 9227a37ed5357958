/*
 * Handles the result of applying a ticket code. Both outcomes mark the apply button as processed.
 * Success runs the payment type's done handler and closes the activity; failure shows the error
 * message in a dialog.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.TicketObserver;

public final class TicketCodeObserver implements TicketObserver {
    public final ElvatroPaymentActivity activity;

    public TicketCodeObserver(ElvatroPaymentActivity activity, String ticketCode) {
        this.activity = activity;
    }

    @Override
    public void onTicketCodeAccepted() {
        activity.binding.applyTicketButton.setProcessed();
        // The handler runs before finish, so it acts while the activity is still open.
        activity.paymentType.handler.onPaymentDone(activity);
        activity.finish();
    }

    @Override
    public void onFailed(Exception ex) {
        activity.binding.applyTicketButton.setProcessed();
        AndroidUIUtil.showErrorDialogUIThread(activity, ex.getMessage());
    }
}
