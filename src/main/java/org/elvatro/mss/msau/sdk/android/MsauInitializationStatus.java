package org.elvatro.mss.msau.sdk.android;

/**
 * State of MSAU.initialize(), published through MSAU.initializationStatus.
 */
public enum MsauInitializationStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED
}
