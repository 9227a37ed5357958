/*
 * Feeds both registration outcomes into one Consumer. registrationDone passes the IUserPreference
 * and registrationFailed passes the MSAUSDKException, so the consumer must check the argument's
 * type. RegistrationWithPinCallListener wraps its callback in it.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

public final class RegistrationCallbackObserver implements UserManager.UserRegistrationObserver {

    public final Consumer callback;

    public RegistrationCallbackObserver(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void registrationDone(final IUserPreference userPreference) {
        this.callback.accept(userPreference);
    }

    @Override
    public final void registrationFailed(final MSAUSDKException throwable) {
        this.callback.accept(throwable);
    }
}
