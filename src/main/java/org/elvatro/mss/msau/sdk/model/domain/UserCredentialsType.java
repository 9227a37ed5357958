package org.elvatro.mss.msau.sdk.model.domain;

/**
 * How the registered user proves who they are. Kept in the user preference; no kind is named by
 * the code yet, so a preference without one reads as null.
 */
public enum UserCredentialsType {
}
