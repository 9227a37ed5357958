package org.elvatro.mss.msau.sdk.android;

import org.elvatro.SessionState;

/**
 * Told when the user logs in or out, deletes the account or cancels a registration.
 */
public interface UserStatusObserver {

    void onStatusChanged(SessionState state);
}
