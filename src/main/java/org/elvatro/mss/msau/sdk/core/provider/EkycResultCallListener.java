/*
 * Turns the outcome of an eKYC result call into an EkycResultDto. Transport failures and successes
 * go to the callback, while HTTP errors are mapped through the provider's connectionError and
 * delivered to the observer instead, so a caller has to watch both targets.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;

public final class EkycResultCallListener implements NetworkCommunicator.NetworkCallListener {

    public final RAEkycProvider.RAEkycObserver observer;

    public final Consumer callback;

    public final RAEkycProvider ekycProvider;

    public EkycResultCallListener(final RAEkycProvider ekycProvider,
            final RAEkycProvider.RAEkycObserver observer, final Consumer callback) {
        this.observer = observer;
        this.callback = callback;
        this.ekycProvider = ekycProvider;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        // A transport failure carries no server error code, so this path reports
        // EKYC_SERVER_CONNECTION_FAILED with a null second field.
        final EkycResultDto ekycResultDto = new EkycResultDto(
                EkycErrorType.EKYC_SERVER_CONNECTION_FAILED, null);
        this.callback.accept(ekycResultDto);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        // The error body is decoded to an ErrorCode first, so that connectionError can use it
        // together with the status code when it picks the error type.
        final ErrorCode errorCode = NetworkCommunicator.translateErrorCode(errorBody);
        final EkycErrorType type = this.ekycProvider.connectionError(statusCode,
                errorCode);
        final EkycResultDto ekycResultDto = new EkycResultDto(type, null);
        this.observer.onEkycResult(ekycResultDto);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        this.callback.accept((EkycResultDto) responseBody);
    }
}
