/*
 * Turns eKYC results from the network-layer provider callback into the embedded-provider observer
 * type. Each EkycResultDto becomes an EkycResult holding only its auth error type and tracking
 * receipt, which goes to the wrapped observer. Captcha success and failure callbacks are accepted
 * and ignored.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

public final class EkycResultObserverAdapter implements RAEkycProvider.RAEkycObserver {

    public final IMssEmbeddedEkycProvider.EkycResultObserver observer;

    public EkycResultObserverAdapter(final IMssEmbeddedEkycProvider.EkycResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onEkycResult(EkycResultDto ekycResultDto) {
        final EkycResult ekycResult = new EkycResult(ekycResultDto.getEkycAuthErrorType(), ekycResultDto.getTrackingReceipt());
        observer.onEkycResult(ekycResult);
    }

    @Override
    public void onGetCaptchaSucceed(RAGetCaptchaRes raGetCaptchaRes) {}

    @Override
    public void onGetCaptchaFailed(String errorMsg) {}
}
