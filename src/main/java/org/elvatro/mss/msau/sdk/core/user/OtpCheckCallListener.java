/*
 * Adapts the OTP check call to a single Consumer. Transport and HTTP failures are turned into an
 * MSAUSDKException by the auth NetworkCommunicator from UserManager, and success passes only the
 * UUID taken from the MsauCheckOtpResDto. The consumer therefore receives either an exception or
 * the UUID value.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpResDto;

public final class OtpCheckCallListener implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public final UserManager userManager;

    public OtpCheckCallListener(final UserManager userManager, final Consumer callback) {
        this.callback = callback;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertNetworkThrowable(throwable);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        // The status code and the raw body go to the communicator together so that it can build
        // the exception.
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertHttpStatusCodeOrBodyToException(statusCode,
                errorBody);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        // A body of another type throws ClassCastException before the callback runs.
        final MsauCheckOtpResDto response = (MsauCheckOtpResDto) responseBody;
        this.callback.accept(response.getUuid());
    }
}
