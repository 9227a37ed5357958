/*
 * Handles the server's reply to a PIN change request. Failures of either kind are converted to an
 * MSAUSDKException by the auth NetworkCommunicator and reported through changePinFailed. On
 * success it builds crypto creators for the old and the new PIN under the user's UUID. It then
 * lets the authenticator apply the new PIN, with an adapter that notifies UserManager of the
 * change using both creators.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class ChangePinCallListener implements NetworkCommunicator.NetworkCallListener {

    public final UserManager.ChangePinObserver changePinObserver;

    public final char[] newPin;

    public final char[] oldPin;

    public final UserManager userManager;

    public ChangePinCallListener(final UserManager userManager, final char[] newPin, final char[] oldPin,
            final UserManager.ChangePinObserver changePinObserver) {
        this.changePinObserver = changePinObserver;
        this.newPin = newPin;
        this.oldPin = oldPin;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(final Throwable throwable) {
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertNetworkThrowable(throwable);
        this.changePinObserver.changePinFailed(msausdkException);
    }

    @Override
    public final void onCallHttpError(final int statusCode, final String errorBody) {
        final MSAUSDKException msausdkException
                = ((NetworkCommunicator) this.userManager.authNetworkCommunicator.get()).convertHttpStatusCodeOrBodyToException(statusCode,
                errorBody);
        this.changePinObserver.changePinFailed(msausdkException);
    }

    @Override
    public final void onCallSuccessful(final Object responseBody) {
        // The key stores are told once the new PIN has logged in: their key archive calls need
        // the new API token, which onChangePincode first clears.
        final IUserCryptoCreator oldCreator =
                Authenticator.createUserCryptoCreator(
                        this.userManager.userPreference.getUUID(), this.oldPin);
        final IUserCryptoCreator newCreator =
                Authenticator.createUserCryptoCreator(
                        this.userManager.userPreference.getUUID(), this.newPin);
        this.userManager.authenticator.onChangePincode(
                this.newPin, new ChangePinAuthenticateAdapter(this.changePinObserver,
                        () -> this.userManager.notifyPincodeChanged(oldCreator, newCreator)));
    }
}
