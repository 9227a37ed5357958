/*
 * Network callback for a reset-PIN request whose reply data is not passed on. Transport failures
 * are logged, and they and HTTP errors become an exception through the user manager's auth
 * communicator. Success passes null, so the consumer treats null as success and any non-null value
 * as the error.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class ResetPinVoidListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer callback;
    public final UserManager userManager;

    public ResetPinVoidListener(UserManager userManager, Consumer observer) {
        this.callback = observer;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(Throwable t) {
        Factory.getLogger().error(userManager.TAG, t);
        MSAUSDKException exception = userManager.authNetworkCommunicator.get().convertNetworkThrowable(t);
        callback.accept(exception);
    }

    @Override
    public final void onCallHttpError(int statusCode, String errorResponse) {
        MSAUSDKException exception = userManager.authNetworkCommunicator.get().convertHttpStatusCodeOrBodyToException(statusCode, errorResponse);
        callback.accept(exception);
    }

    @Override
    public final void onCallSuccessful(Object response) {
        String mobile = (String) response;
        callback.accept(null);
    }
}
