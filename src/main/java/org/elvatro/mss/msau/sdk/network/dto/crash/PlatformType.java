package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Platform of the device, sent with OTP requests and crash reports.
 */
public enum PlatformType {
    ANDROID
}
