package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

/**
 * The registration callback defaults to a no-op and may be left out.
 */
public interface UserRegistrationObserver {
    /**
     * when user registered
     * @param userPreference user registered
     */
    default void onUserRegistered(IUserPreference userPreference){
        /* empty*/
    }
}
