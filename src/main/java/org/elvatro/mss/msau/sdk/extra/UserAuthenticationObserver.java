/*
 * Optional callbacks for a user lock and for a creator change; both do nothing unless an
 * implementer overrides them.
 */
package org.elvatro.mss.msau.sdk.extra;

public interface UserAuthenticationObserver {

    default void onUserLocked() {
        /* empty */
    }

    default void onUserAuthenticationChanged(IUserCryptoCreator oldCreator, IUserCryptoCreator newCreator) {
        /* empty */
    }
}
