/*
 * Network callback for the reset-PIN KYC request that sends every outcome to one consumer.
 * Transport failures are logged and then, like HTTP errors, converted to an exception by the user
 * manager's auth communicator. A successful reply is cast to the KYC reset result and passed on as
 * it is. The consumer must therefore tell a result object from an exception by its type.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;

public final class ResetPinKycListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer callback;
    public final UserManager userManager;

    public ResetPinKycListener(UserManager userManager, Consumer navigation) {
        this.callback = navigation;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(Throwable t) {
        Factory.getLogger().error(userManager.TAG, t);
        MSAUSDKException e = (userManager.authNetworkCommunicator.get()).convertNetworkThrowable(t);
        this.callback.accept(e);
    }

    @Override
    public final void onCallHttpError(int statusCode, String errorResponse) {
        MSAUSDKException e = (userManager.authNetworkCommunicator.get()).convertHttpStatusCodeOrBodyToException(statusCode, errorResponse);
        this.callback.accept(e);
    }

    @Override
    public final void onCallSuccessful(Object response) {
        KycResetPinRes payload = (KycResetPinRes) response;
        this.callback.accept(payload);
    }
}
