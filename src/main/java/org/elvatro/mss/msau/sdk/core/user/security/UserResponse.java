package org.elvatro.mss.msau.sdk.core.user.security;

/**
 * The user's answer to an authentication dialog, as Authenticator.createUserResponse reads it.
 */
public enum UserResponse {
    /**
     * The pin was entered and matches.
     */
    SUCCESS,
    CANCEL,
    /**
     * The pin does not match.
     */
    UNAUTHORIZED,
    TIMEOUT,
    PIN_LOCKED,
    /**
     * OK was pressed without a pin.
     */
    PIN_EMPTY,
    /**
     * The user chose to answer the request later.
     */
    POSTPONE
}
