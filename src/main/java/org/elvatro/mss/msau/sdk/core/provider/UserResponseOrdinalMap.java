/*
 * Holds a table indexed by UserResponse ordinal, in which UNAUTHORIZED, CANCEL, PIN_LOCKED,
 * TIMEOUT and POSTPONE get 1 to 5 in that order. Each assignment is guarded on its own.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

/**
 * Maps {@link UserResponse} ordinals to switch case indices.
 */
public abstract class UserResponseOrdinalMap {
    /**
     * The table is sized from the enum when the class loads. Any constant not set below, or
     * missing at runtime, keeps the default 0.
     */
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse = new int[UserResponse.values().length];

    static {
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse[UserResponse.UNAUTHORIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse[UserResponse.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse[UserResponse.PIN_LOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse[UserResponse.TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$core$user$security$UserResponse[UserResponse.POSTPONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
