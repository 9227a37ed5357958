package org.elvatro.mss.msau.sdk.core.user.security;

/**
 * The platform's own user authentication (device lock credentials), from
 * IDeviceContext.getDeviceCredentialsProvider().
 */
public interface IDeviceCredentialsProvider {
}
