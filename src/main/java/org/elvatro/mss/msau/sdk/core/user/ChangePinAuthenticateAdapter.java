/*
 * Turns an authentication result into a PIN-change result. On success it first runs the supplied
 * login action and then reports the PIN change as successful. On failure it passes the
 * authentication exception on as the PIN-change failure.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ChangePinAuthenticateAdapter implements Authenticator.AuthenticateObserver {
    public final UserManager.ChangePinObserver observer;
    public final Runnable onLoggedIn;

    public ChangePinAuthenticateAdapter(UserManager.ChangePinObserver observer, Runnable onLoggedIn) {
        this.observer = observer;
        this.onLoggedIn = onLoggedIn;
    }

    @Override
    public final void onAuthenticateSuccessful() {
        onLoggedIn.run();
        observer.onPinChangedSuccessfully();
    }

    @Override
    public final void onAuthenticateFailed(MSAUSDKException e) {
        observer.changePinFailed(e);
    }
}
