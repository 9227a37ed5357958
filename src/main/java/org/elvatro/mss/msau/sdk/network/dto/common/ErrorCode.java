package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Numeric error codes shared by HTTP error bodies ("errorCode" or "code"), RA replies and socket
 * error replies. The numbers are part of the wire format, so the local server stand-ins use this
 * same enum.
 *
 * <pre>
 * 0          OK
 * 1000-1012  general / socket request errors
 * 2001-2004  user answers to a request
 * 3001-3007  authentication server
 * 4001       dispatcher (web socket gateway)
 * 5000-5017  RA server
 * 6001-6006  RA payment
 * </pre>
 */
public enum ErrorCode {
    OK(0),

    INTERNAL_ERROR(1000),
    MISSING_PARAM(1001),
    BAD_PARAM(1002),
    BAD_MESSAGE(1003),
    BAD_DCS(1004),
    BAD_MSISDN(1005),
    BAD_CERT(1006),
    NO_ENTITY(1007),
    KEY_ALG_NOT_SUPPORT(1008),
    CRYPT_PROBLEM(1009),
    SIGNATURE_PROBLEM(1010),
    NO_CONNECTION(1011),
    TIMEOUT(1012),

    USER_DECLINE(2001),
    USER_UNAUTHORIZED(2002),
    LOCKED(2003),
    USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE(2004),

    BAD_INPUT(3001),
    INVALID_CREDENTIALS(3002),
    BAD_CREDENTIALS(3003),
    WRONG_PASS(3004),
    USER_NOT_FOUND(3005),
    WRONG_MSISDN_SIGN(3006),
    BAD_OTP(3007),

    DISPATCHER_JWT_EXPIRED(4001),

    RA_ISSUE_IN_PROGRESS(5000),
    RA_INTERNAL_ERROR(5001),
    RA_UNKNOWN_ERROR(5002),
    RA_MISSING_PARAM(5003),
    RA_WRONG_PARAM(5004),
    RA_MAX_EXCEED_PARAM(5005),
    RA_CA_CONNECTION_PROBLEM(5006),
    RA_CA_AUTHENTICATION_FAILED(5007),
    RA_USER_PROFILE_NOT_FOUND(5008),
    RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR(5009),
    RA_PHONE_POSSESSION_INVALID(5010),
    RA_PHONE_POSSESSION_PROFILE_NOT_FOUND(5011),
    RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR(5012),
    RA_USER_WAS_DEAD(5013),
    RA_EKYC_EXPIRED(5014),
    RA_NO_ACTIVE_EKYC_FOUND(5015),
    RA_INVALID_EKYC_TRACKING_CODE(5016),
    RA_EKYC_PROVIDER_CONNECTION_ERROR(5017),

    RA_PAYMENT_REQUIRED(6001),
    RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE(6002),
    RA_PAYMENT_PROVIDER_CONNECTION_ERROR(6003),
    RA_PAYMENT_PROVIDER_REQUEST_FAILED(6004),
    PAYMENT_TICKET_NOT_FOUND(6005),
    PAYMENT_VALUE_NOT_ENOUGH(6006);

    private final int codeValue;

    ErrorCode(int codeValue) {
        this.codeValue = codeValue;
    }

    public int getCodeValue() {
        return codeValue;
    }

    /**
     * Returns null for a code that is not in the table.
     */
    public static ErrorCode findByCodeValue(int codeValue) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.codeValue == codeValue) {
                return errorCode;
            }
        }
        return null;
    }
}
