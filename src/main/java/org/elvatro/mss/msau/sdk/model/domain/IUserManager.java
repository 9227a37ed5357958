package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;

/**
 * Manages user state and repository access.
 * <p>Handles user login status, registered user preferences, and user-specific repository access.</p>
 */
public interface IUserManager {

    /**
     * Checks if a user is currently logged into the application.
     *
     * @return {@code true} if a user is logged in, {@code false} otherwise
     */
    boolean isUserLoggedIn();

    /**
     * Checks if a user is currently registered in the system.
     *
     * @return {@code true} if a user is registered, {@code false} otherwise
     */
    boolean isUserRegistered();

    /**
     * Gets the registered user's preferences.
     *
     * @return the {@link IUserPreference} containing the user's settings
     */
    IUserPreference getRegisteredUserPreference();

    /**
     * Gets the current user's data repository.
     *
     * @return the {@link IUserRepo} for accessing user-specific data
     */
    IUserRepo getUserRepo();

    /**
     * Adds a user operation observer.
     *
     * @param observer The observer to add
     * @return {@code true} if the observer was added successfully
     */
    boolean addUserOperationObserver(IUserOperationObserver observer);

    /**
     * Removes a user operation observer.
     *
     * @param observer The observer to remove
     * @return {@code true} if the observer was removed successfully
     */
    boolean removeUserOperationObserver(IUserOperationObserver observer);
}
