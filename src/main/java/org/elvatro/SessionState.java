/*
 * The four session outcomes, including account deletion and cancelled registration.
 */
package org.elvatro;

public enum SessionState {
    LOGGED_OUT,
    LOGGED_IN,
    ACCOUNT_DELETED,
    REGISTRATION_CANCELLED
}
