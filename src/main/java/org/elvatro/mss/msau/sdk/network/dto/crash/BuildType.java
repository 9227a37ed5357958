package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Build type of the SDK, sent with crash reports.
 */
public enum BuildType {
    RELEASE
}
