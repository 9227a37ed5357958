/*
 * Handles the reply to a registration call made with a PIN. Transport failures are logged under
 * UserManager's TAG and, as with HTTP errors, converted into an MSAUSDKException by the auth
 * NetworkCommunicator before going to the callback. On success the MsauUserDTO and the PIN go to
 * UserManager.onRegistrationDone, along with a RegistrationCallbackObserver that wraps the same
 * callback.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;

public final class RegistrationWithPinCallListener
        implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    /**
     * The PIN is held by reference and used only on the success path.
     */
    public final char[] pin;

    public final UserManager userManager;

    public RegistrationWithPinCallListener(final UserManager userManager,
            final Consumer callback, final char[] pin) {
        this.callback = callback;
        this.pin = pin;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        Factory.getLogger().error(this.userManager.TAG, throwable);
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertNetworkThrowable(throwable);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertHttpStatusCodeOrBodyToException(
                statusCode,
                errorBody);
        this.callback.accept(msausdkException);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        // A body that is not an MsauUserDTO fails this cast with ClassCastException before
        // onRegistrationDone runs.
        final MsauUserDTO response = (MsauUserDTO) responseBody;
        final UserManager.UserRegistrationObserver userRegistrationObserver =
                new RegistrationCallbackObserver(this.callback);
        this.userManager.onRegistrationDone(this.pin, response, userRegistrationObserver);
    }
}
