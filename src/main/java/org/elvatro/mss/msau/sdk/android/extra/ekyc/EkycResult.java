package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

/**
 * Outcome of an eKYC check: an error type, or none and the tracking receipt that the certificate
 * request then carries as its eKYC tracking code.
 */
public class EkycResult {

    private final EkycErrorType ekycAuthErrorType;
    private final String trackingReceipt;

    public EkycResult(EkycErrorType ekycAuthErrorType, String trackingReceipt) {
        this.ekycAuthErrorType = ekycAuthErrorType;
        this.trackingReceipt = trackingReceipt;
    }

    /**
     * null when the check succeeded.
     */
    public EkycErrorType getEkycAuthErrorType() {
        return ekycAuthErrorType;
    }

    public String getTrackingReceipt() {
        return trackingReceipt;
    }
}
