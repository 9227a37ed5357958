/*
 * Handles the reply to a nonce request made for a PIN change. Network failures and HTTP errors are
 * converted to an exception by the communicator that made the call, and that exception goes to the
 * consumer. A successful reply is handed, with the old and new PINs, to the user manager. The user
 * manager's PIN-change observer is wrapped so that the same consumer finally receives null or an
 * exception.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;

public final class ChangePincodeNonceListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer callback;
    public final NetworkCommunicator communicator;
    public final char[] oldPincode;
    public final UserManager userManager;
    public final char[] newPincode;

    public ChangePincodeNonceListener(UserManager userManager, Consumer callback, NetworkCommunicator communicator, char[] oldPincode, char[] newPincode) {
        this.callback = callback;
        this.communicator = communicator;
        this.oldPincode = oldPincode;
        this.newPincode = newPincode;
        this.userManager = userManager;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        MSAUSDKException e = communicator.convertNetworkThrowable(throwable);
        callback.accept(e);
    }

    @Override
    public final void onCallHttpError(int statusCode, String response) {
        MSAUSDKException e = communicator.convertHttpStatusCodeOrBodyToException(statusCode, response);
        callback.accept(e);
    }

    @Override
    public final void onCallSuccessful(Object response) {
        // The reply must be a NonceDto; any other type throws ClassCastException here, before the
        // consumer is called.
        NonceDto dto = (NonceDto) response;
        ChangePinCallbackAdapter adapter = new ChangePinCallbackAdapter(callback);
        userManager.nonceReceivedForChangePincode(dto, this.oldPincode, this.newPincode, adapter);
    }
}
