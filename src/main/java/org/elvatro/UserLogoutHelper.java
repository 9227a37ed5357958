/*
 * Logs out a registered user through the user manager and notifies the user status observer, if
 * one is set, with LOGGED_OUT. Nothing happens when no user is registered.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public abstract class UserLogoutHelper {

    public static void logout2() {
        if (MSAU.getInstance().getUserManager().isUserRegistered()) {
            UserManager.getMSAUUserManagerInstance().logout();
            if (MSAU.getInstance().getUserStatusObserver() != null)
                MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.LOGGED_OUT);
        }
    }
}
