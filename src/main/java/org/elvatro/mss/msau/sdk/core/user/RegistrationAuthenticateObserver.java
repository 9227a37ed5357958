/*
 * Ends registration after an authentication attempt. Both the failure and the success callback
 * report registrationDone with the stored UserPreference, so the MSAUSDKException from a failed
 * attempt does not reach the registration observer.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;

public final class RegistrationAuthenticateObserver
        implements Authenticator.AuthenticateObserver {

    public final UserManager.UserRegistrationObserver observer;

    public final UserPreference preference;

    public RegistrationAuthenticateObserver(final UserManager.UserRegistrationObserver observer,
                               final UserPreference preference) {
        this.observer = observer;
        this.preference = preference;
    }

    @Override
    public final void onAuthenticateFailed(final MSAUSDKException throwable) {
        // The exception argument is not used, so the observer sees this path the same way as
        // success.
        this.observer.registrationDone(this.preference);
    }

    @Override
    public final void onAuthenticateSuccessful() {
        this.observer.registrationDone(this.preference);
    }
}
