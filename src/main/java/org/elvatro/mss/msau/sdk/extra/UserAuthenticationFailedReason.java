package org.elvatro.mss.msau.sdk.extra;

/**
 * Why a user authentication failed, as given to IUserAuthenticationObserver.onFailed.
 */
public enum UserAuthenticationFailedReason {
}
