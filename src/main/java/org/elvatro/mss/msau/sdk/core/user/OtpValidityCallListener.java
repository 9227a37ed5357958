/*
 * Adapts an OTP validity call to one Consumer. Failures of either kind become an MSAUSDKException
 * built by the auth NetworkCommunicator held by UserManager, and a successful reply is reduced to
 * the validity minutes taken from MsauOtpResultDto. The consumer sees either the exception or that
 * value, never the whole DTO.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;

public final class OtpValidityCallListener implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public final UserManager userManager;

    public OtpValidityCallListener(final UserManager userManager, final Consumer callback) {
        this.callback = callback;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        // The communicator is fetched from the supplier when the failure arrives; this listener
        // does not hold it.
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertNetworkThrowable(throwable);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertHttpStatusCodeOrBodyToException(statusCode,
                errorBody);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        final MsauOtpResultDto response = (MsauOtpResultDto) responseBody;
        this.callback.accept(response.getValidityMinutes());
    }
}
