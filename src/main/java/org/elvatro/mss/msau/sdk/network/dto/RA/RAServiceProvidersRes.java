/*
 * Read-only reply holding two ServiceProvider entries, one for each profile check, exposed through
 * getters.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * The RA's profile providers (KYC and SIM possession), used to explain profile errors.
 */
public class RAServiceProvidersRes {
    private ServiceProvider kycServiceProvider;
    private ServiceProvider simPossessionServiceProvider;

    public ServiceProvider getKycServiceProvider() {
        return kycServiceProvider;
    }

    public ServiceProvider getSimPossessionServiceProvider() {
        return simPossessionServiceProvider;
    }

    /**
     * Both providers share this shape; canBeResolved reads false when absent and resolveUrl can be
     * null, so check the flag before using the URL.
     */
    public static class ServiceProvider {
        private String name;
        private boolean canBeResolved;
        private String resolveUrl;

        public String getName() {
            return name;
        }

        public boolean isCanBeResolved() {
            return canBeResolved;
        }

        public String getResolveUrl() {
            return resolveUrl;
        }
    }
}
