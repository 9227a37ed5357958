/*
 * Maps authentication results onto a PIN-reset observer. Success reports the reset as done, and
 * failure reports it as failed with the same exception. Unlike the change-PIN adapter, it runs no
 * extra action on success.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ResetPinAuthenticateAdapter implements Authenticator.AuthenticateObserver {
    public final UserManager.UserResetPinObserver observer;

    public ResetPinAuthenticateAdapter(UserManager.UserResetPinObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onAuthenticateSuccessful() {
        observer.resetPinDone();
    }

    @Override
    public final void onAuthenticateFailed(MSAUSDKException e) {
        observer.resetPinFailed(e);
    }
}
