/*
 * Enumerates the failure kinds the SDK reports and ties each one to the StringKey of its localized
 * text. MSAUSDKException holds one of these constants. In getMessage it passes getStringKey() and
 * its format arguments to the factory's string producer. Before a factory exists it returns the
 * constant's name() instead, so renaming a constant also changes that fallback text. The constants
 * are grouped by area: account and phone, transport and server, input and PIN rules, personal
 * details, certificate issuance and profile, and RA payment and eKYC.
 */
package org.elvatro.mss.msau.sdk.core.util.exception;

import org.elvatro.mss.msau.sdk.context.StringKey;

/**
 * Kind of an MSAUSDKException. Each type names the StringKey of its user-facing text.
 */
public enum MSAUExceptionType {
    /**
     * Account and phone-number state; DEPRECATED_SDK_VERSION and CONFIGURATION_NOT_AVAILABLE also
     * belong to this first group.
     */
    USER_NOT_REGISTERED(StringKey.msau_error_message_user_not_registered),
    USER_REGISTERED_PREVIOUSLY(StringKey.msau_error_message_user_register_previously),
    USER_NOT_FOUND(StringKey.msau_error_message_user_not_found),
    USER_NOT_AUTHENTICATED(StringKey.msau_error_message_user_not_authenticated),
    PHONE_NUM_NOT_VALID(StringKey.msau_error_message_invalid_msisdn),
    WRONG_PHONE_NUM_SIGN(StringKey.msau_error_message_wrong_phonenum_sign),
    DEPRECATED_SDK_VERSION(StringKey.msau_error_message_deprecated_sdk_version),
    CONFIGURATION_NOT_AVAILABLE(StringKey.msau_error_message_configuration_file_not_found),

    /**
     * Transport and server failures, with GENRAL_ERROR as the catch-all of this group.
     */
    CONNECTION_BAD_REQUEST(StringKey.msau_error_message_connection_bad_request),
    CONNECTION_UNAUTHORIZED(StringKey.msau_error_message_connection_unauthorized),
    CONNECTION_FORBIDDEN(StringKey.msau_error_message_connection_forbidden),
    CONNECTION_FAILED(StringKey.msau_error_message_connection_failed),
    CONNECTION_TIMEOUT(StringKey.msau_error_message_connection_timeout),
    SERVER_INTERNAL_ERROR(StringKey.msau_error_message_server_general_error),
    GENRAL_ERROR(StringKey.msau_error_message_general),

    /**
     * Rejected input, OTP and credentials, then the PIN rules; length, alphanumeric and symbol
     * rules each have their own key and therefore their own text.
     */
    BAD_INPUT(StringKey.msau_error_message_bad_input),
    BAD_OTP(StringKey.msau_error_message_bad_otp),
    TOKEN_AUTHENTICATION_FAILED(StringKey.msau_error_message_bad_credential),
    PINCODE_LOCKED(StringKey.msau_error_message_pincode_blocked),
    PINCODE_NOT_VALID(StringKey.msau_error_message_invalid_pincode),
    PINCODE_LEN_NOT_VALID(StringKey.msau_error_message_invalid_pincode_len),
    PINCODE_ALPHANUMERIC_NOT_VALID(StringKey.msau_error_message_invalid_pincode_alpha_numeric),
    PINCODE_SYMBOL_NOT_VALID(StringKey.msau_error_message_invalid_pincode_symbol),

    /**
     * Validation failures for the personal details a certificate request carries, alongside
     * IssueCertInfo's national id, Latin names, email and birth date.
     */
    NATIONAL_ID_NOT_VALID(StringKey.msau_error_message_invalid_national_id),
    LATIN_FIRST_NAME_NOT_VALID(StringKey.msau_error_message_invalid_latin_first_name),
    LATIN_LAST_NAME_NOT_VALID(StringKey.msau_error_message_invalid_latin_last_name),
    EMAIL_NOT_VALID(StringKey.msau_error_message_invalid_email),
    BIRTH_DATE_NOT_VALID(StringKey.msau_error_message_invalid_birth_date),

    /**
     * Certificate issuance, CA provider, profile lookup and phone-possession failures.
     */
    ISSUE_CERT_FAILED(StringKey.msau_error_message_issue_cert_failed),
    ISSUE_CERT_TIMEOUT(StringKey.msau_error_message_issue_cert_timeout),
    CA_SERVICE_PROVIDER_PROBLEM(StringKey.msau_error_message_ca_service_provider_problem),
    PROFILE_NOT_FOUND(StringKey.msau_error_message_profile_not_found),
    PROFILE_NOT_FOUND_CAN_BE_RESOLVED(StringKey.msau_error_message_profile_not_found_can_be_resolved),
    PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE(StringKey.msau_error_message_profile_provider_connection_failed),
    USER_WAS_DEAD_ERROR(StringKey.msau_error_message_user_dead_error),
    USER_PHONE_NUM_POSSESSION_ERRROR(StringKey.msau_error_message_phone_num_possession_error),
    REQUEST_PARAMETER_ERROR(StringKey.msau_error_message_request_parameter_error),

    /**
     * RA payment and eKYC failures; the last constant ends the list with a semicolon, so a new
     * constant goes before it or takes over the semicolon.
     */
    RA_PAYMENT_BUY_ERROR(StringKey.msau_error_message_ra_payment_buy_failed),
    RA_PAYMENT_REQUIRED_ERROR(StringKey.msau_error_message_ra_payment_required),
    RA_PAYMENT_NOT_ENOUGH(StringKey.msau_error_message_ra_payment_not_enough),
    RA_PAYMENT_PROVIDER_CONNECTION_ERROR(StringKey.msau_error_message_ra_payment_provider_problem),
    RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE(StringKey.msau_error_message_ra_payment_invalid_tracking_code),
    RA_PAYMENT_INVALID_TICKET_CODE(StringKey.msau_error_message_ra_payment_invalid_ticket_code),
    RA_EKYC_EXPIRED(StringKey.msau_error_message_expired_ekyc),
    RA_NO_ACTIVE_EKYC_FOUND(StringKey.msau_error_message_no_ekyc_found),
    RA_INVALID_EKYC_TRACKING_CODE_ERROR(StringKey.msau_error_message_ra_invalid_ekyc),
    RA_INVALID_EKYC_PROVIDER_CONNECTION_PROBLEM(StringKey.msau_error_message_ra_ekyc_provider_connection_error);

    /**
     * The key of this constant's text, fixed by the constant's declaration and never reassigned.
     */
    private final StringKey stringKey;

    MSAUExceptionType(StringKey stringKey) {
        this.stringKey = stringKey;
    }

    /**
     * Read by MSAUSDKException.getMessage, which formats the key's text with the exception's
     * arguments.
     */
    public StringKey getStringKey() {
        return stringKey;
    }
}
