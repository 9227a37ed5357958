/*
 * Adapts CertIssuer's payment-consumption callbacks to a ConsumeObserver, passing success straight
 * through.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.ConsumeObserver;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class ConsumePaymentDelegate implements CertIssuer.ConsumePaymentObserver {
    public final ConsumeObserver observer;

    public ConsumePaymentDelegate(ConsumeObserver consumeObserver) {
        this.observer = consumeObserver;
    }

    /**
     * The RAServiceProvidersRes argument is dropped; the observer receives only the exception.
     */
    @Override
    public final void onFailed(MSAUSDKException mSAUSDKException, RAServiceProvidersRes rAServiceProvidersRes) {
        this.observer.onFailed(mSAUSDKException);
    }

    /**
     * No state is kept between calls; each callback is a direct forward.
     */
    @Override
    public final void onPaymentConsumed() {
        this.observer.onPaymentConsumed();
    }
}
