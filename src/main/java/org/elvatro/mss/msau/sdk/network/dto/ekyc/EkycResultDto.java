/*
 * Pairs an eKYC error type with a tracking receipt. Both are set once in the constructor and only
 * read afterwards, and the constructor accepts null for either.
 */
package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Result of an eKYC video match.
 */
public class EkycResultDto {
    private EkycErrorType ekycAuthErrorType;
    private String trackingReceipt;

    public EkycResultDto(EkycErrorType ekycAuthErrorType, String trackingReceipt) {
        this.ekycAuthErrorType = ekycAuthErrorType;
        this.trackingReceipt = trackingReceipt;
    }

    public EkycErrorType getEkycAuthErrorType() {
        return ekycAuthErrorType;
    }

    public String getTrackingReceipt() {
        return trackingReceipt;
    }
}
