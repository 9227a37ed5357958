/*
 * Holds both PINs while an authentication step runs before a PIN change. On success it asks
 * UserManager to perform the change with the old and the new PIN; on failure it reports the error
 * to the change-PIN observer and does not attempt the change.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ChangePinAuthenticateObserver implements Authenticator.AuthenticateObserver {

    public final UserManager.ChangePinObserver changePinObserver;

    /**
     * The PIN arrays are kept by reference, not copied.
     */
    public final char[] oldPin;

    public final char[] newPin;

    public final UserManager userManager;

    public ChangePinAuthenticateObserver(final UserManager userManager, final char[] oldPin,
            final char[] newPin, final UserManager.ChangePinObserver changePinObserver) {
        this.changePinObserver = changePinObserver;
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.userManager = userManager;
    }

    @Override
    public final void onAuthenticateFailed(final MSAUSDKException throwable) {
        this.changePinObserver.changePinFailed(throwable);
    }

    @Override
    public final void onAuthenticateSuccessful() {
        this.userManager.doChangePincode(this.oldPin, this.newPin, this.changePinObserver);
    }
}
