/*
 * Receives the outcome of a payment purchase request for a payment activity. On failure it shows
 * the error dialog on the UI thread. On success it opens the prepared payment link through the
 * device context. In both cases the connect-to-bank button leaves its processing state.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class PaymentPurchaseObserver implements CertIssuer.PaymentBuyObserver {
    public final PaymentActivity activity;

    public PaymentPurchaseObserver( PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed( MSAUSDKException e, RAServiceProvidersRes raServiceProvidersRes) {
        AndroidUIUtil.showErrorDialogUIThread(this.activity, e);
        this.activity.binding.connectToTheBank.setProcessed();
    }

    @Override
    public final void onPaymentLinkPrepared( Long transactionId, String navigation) {
       Factory.getInstance().createDeviceContextInstance().openLink(navigation);
        this.activity.binding.connectToTheBank.setProcessed();
    }
}
