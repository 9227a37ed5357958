/*
 * Routes a registration result to one of two UserManager handlers, chosen at construction. Mode 0
 * uses the plain registration handler and any other mode uses the signed-registration handler.
 * Both handlers receive the observer and the raw result unchanged.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

public final class UserRegistrationCallback implements Consumer {

    public final UserManager.UserRegistrationObserver observer;
    public final int mode;

    public UserRegistrationCallback(UserManager.UserRegistrationObserver observer, int mode) {
        this.mode = mode;
        this.observer = observer;
    }

    @Override
    public final void accept(Object result) {
        switch (mode) {
            case 0:
                UserManager.handleRegistrationResult(observer, result);
                break;
            default:
                UserManager.handleSignedRegistrationResult(observer, result);
        }
    }

}
