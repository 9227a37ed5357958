/*
 * Holds the PincodePolicy part of the remote security configuration.
 */
package org.elvatro.mss.msau.sdk.model.config;

public class SecurityPolicy {
    private PincodePolicy pincodePolicy;

    public PincodePolicy getPincodePolicy() {
        return pincodePolicy;
    }
}
