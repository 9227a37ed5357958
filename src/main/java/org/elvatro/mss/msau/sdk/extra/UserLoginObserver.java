/*
 * Optional login and logout callbacks; both do nothing unless an implementer overrides them.
 */
package org.elvatro.mss.msau.sdk.extra;

public interface UserLoginObserver {

    default void onUserLoggedIn(IUserCryptoCreator creator) {
        /* empty */
    }

    default void onUserLoggedOut() {
        /* empty */
    }
}
