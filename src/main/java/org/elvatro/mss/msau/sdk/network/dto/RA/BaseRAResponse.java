package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Common RA reply and RA error body.
 */
public class BaseRAResponse {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
