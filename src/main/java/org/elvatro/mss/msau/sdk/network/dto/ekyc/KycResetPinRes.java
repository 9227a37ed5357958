package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Whether a pincode reset needs a KYC first, and whether eKYC can do it.
 */
public class KycResetPinRes {
    private boolean kycRequired;
    private boolean ekycEnabled;

    public boolean isKycRequired() {
        return kycRequired;
    }

    public boolean isEkycEnabled() {
        return ekycEnabled;
    }
}
