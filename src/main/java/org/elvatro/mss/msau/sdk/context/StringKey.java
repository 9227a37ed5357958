/*
 * Lists the keys for every user-facing string the SDK asks the platform string producer for:
 * certificate issue and validation statuses, server names, PIN policy texts, socket request
 * titles, and error messages from input checks, servers, payment and eKYC. Each constant carries a
 * `formatted` flag. It is true for constants declared without arguments and false for those
 * declared with `(false)`.
 */
package org.elvatro.mss.msau.sdk.context;

public enum StringKey {
    /**
     * Statuses for the steps of certificate issuing, from the initial state through key
     * generation, CSR signing and creation to import.
     */
    msau_issue_cert_initial_status,

    msau_issue_cert_key_gen_status,

    msau_issue_cert_csr_signed_status,

    msau_issue_cert_created_status,

    msau_issue_cert_imported_status,

    /**
     * Results of validating a certificate: expired, not yet valid, revoked, valid, unknown or
     * suspended.
     */
    msau_cert_validation_status_expired,
    msau_cert_validation_status_not_yet_valid,
    msau_cert_validation_status_revoked,
    msau_cert_validation_status_valid,
    msau_cert_validation_status_unknown,
    msau_cert_validation_status_suspend,
    /**
     * Client-side error messages for configuration, user state, connection and input checks. The
     * connection messages and `invalid_pincode` pass `false` and so are the unformatted entries of
     * this group.
     */
    msau_error_message_configuration_file_not_found,
    msau_error_message_bad_configuration,
    msau_error_message_deprecated_sdk_version,
    msau_error_message_incorrect_pincode,
    msau_error_message_user_not_registered,
    msau_error_message_user_not_found,
    msau_error_message_connection_failed(false),
    msau_error_message_connection_timeout(false),
    msau_error_message_connection_unauthorized(false),
    msau_error_message_connection_forbidden(false),
    msau_error_message_connection_bad_request(false),
    msau_error_message_invalid_msisdn,
    msau_error_message_invalid_national_id,
    msau_error_message_invalid_birth_date,
    msau_error_message_invalid_national_card_serial,
    msau_error_message_invalid_latin_first_name,
    msau_error_message_invalid_latin_last_name,
    msau_error_message_invalid_email,
    msau_error_message_invalid_pincode(false),
    msau_error_message_invalid_pincode_len,
    msau_error_message_invalid_pincode_alpha_numeric,
    msau_error_message_invalid_pincode_symbol,
    msau_error_message_bad_otp,
    msau_error_message_wrong_phonenum_sign,
    msau_error_message_bad_input,
    msau_error_message_pincode_blocked,
    msau_error_message_bad_credential,
    msau_error_message_user_cancel_authentication,
    msau_error_message_invalid_device_uuid,
    msau_error_message_general,

    /**
     * Names of the back-end servers, keyed by role, such as registration, validation, dispatcher,
     * auth, config, reporting and the DSS and eKYC wrappers.
     */
    msau_karch_server,
    msau_ra_server,
    msau_va_server,
    msau_dispatcher_server,
    msau_auth_server,
    msau_config_server,
    msau_reporting_server,
    msau_dss_wrapper_server,
    msau_ekyc_wrapper_server,


    /**
     * Errors reported by the server side: request parameters, phone possession, RA payment and
     * eKYC problems, profile lookup, certificate issuing and signing failures. Several of these
     * are marked unformatted with `(false)`.
     */
    msau_error_message_server_general_error,
    msau_error_message_request_parameter_error,
    msau_error_message_phone_num_possession_error,
    msau_error_message_ra_payment_required,
    msau_error_message_ra_payment_buy_failed,
    msau_error_message_ra_invalid_ekyc,
    msau_error_message_ra_ekyc_provider_connection_error,
    msau_error_message_no_ekyc_found,
    msau_error_message_expired_ekyc,
    msau_error_message_ra_payment_provider_problem,
    msau_error_message_ra_payment_duplicate,
    msau_error_message_ra_payment_not_enough,
    msau_error_message_ra_payment_invalid_tracking_code,
    msau_error_message_ra_payment_invalid_ticket_code,
    msau_error_message_user_dead_error,
    msau_error_message_profile_provider_connection_failed(false),
    msau_error_message_ca_service_provider_problem,
    msau_error_message_profile_not_found(false),
    msau_error_message_profile_not_found_can_be_resolved(false),
    msau_error_message_issue_cert_failed(false),
    msau_error_message_issue_cert_timeout(false),
    msau_error_message_user_register_previously,
    msau_error_message_user_not_authenticated,
    msau_error_message_invalid_issue_cert_level,
    msau_error_message_authentication_remain_time(false),
    /**
     * Error titles keep the default flag, while the matching sign request messages pass `false`,
     * so a title and its message can carry different flags.
     */
    msau_error_title_sign_bad_authentication,
    msau_error_message_sign_request_bad_authentication(false),
    msau_error_title_sign_download_file_failed,
    msau_error_message_sign_request_download_file_failed(false),
    msau_error_title_sign_insert_failed,
    msau_error_message_sign_request_insert_failed(false),
    msau_error_message_sign_request_failed_authentication,
    msau_error_message_sign_request_empty_pincode,

    msau_confirm_message_connect_socket,
    msau_confirm_message_connect_socket_title,

    /**
     * All PIN policy detail texts are unformatted, while the titles below use the default, so
     * details and titles differ in their flag.
     */
    msau_pin_policy_details_numeric(false),
    msau_pin_policy_details_alpha_numeric(false),
    msau_pin_policy_details_alpha_numeric_symbol(false),
    msau_pin_policy_details_alpha_numeric_complex(false),
    msau_pin_policy_details_alpha_numeric_symbol_complex(false),
    msau_pin_policy_title_numeric,
    msau_pin_policy_title_alpha_numeric,
    msau_pin_policy_title_alpha_numeric_symbol,
    msau_pin_policy_title_alpha_numeric_complex,
    msau_pin_policy_title_alpha_numeric_symbol_complex,

    /**
     * Dialog titles for the kinds of request that can arrive over the socket: signing, document
     * signing, key generation, key deletion, message display and decryption.
     */
    msau_socket_request_sign_title,
    msau_socket_request_sign_doc_title,
    msau_socket_request_key_generation_title,
    msau_socket_request_delete_key_title,
    msau_socket_request_display_message_title,
    msau_socket_request_decryption_title,

    msau_warning_message_cancel_transaction,
    msau_error_message_no_transaction,

    /**
     * Error messages for the eKYC flow, covering user cancel, camera and permission problems,
     * liveness, face match, captcha, timeouts and file size.
     */
    msau_error_message_ekyc_user_canceled,
    msau_error_message_ekyc_camera_not_supported,
    msau_error_message_ekyc_permission_not_granted,
    msau_error_message_ekyc_unknown_error,
    msau_error_message_ekyc_irro_unavailable,
    msau_error_message_ekyc_personal_image_not_found,
    msau_error_message_ekyc_max_try_exceed,
    msau_error_message_ekyc_liveness_not_detected,
    msau_error_message_ekyc_server_connection_failed,
    msau_error_message_ekyc_file_exceeded,
    msau_error_message_ekyc_preparing_timeout,
    msau_error_message_ekyc_test_video_timeout,
    msau_error_message_ekyc_test_video_parse_problem,
    msau_error_message_ekyc_face_not_matched,
    msau_error_message_ekyc_wrong_captcha,
    msau_error_message_ekyc_camera_bad_angle,
    /**
     * The lone semicolon closes the constant list, which Java requires before the field and
     * constructors that follow.
     */
    ;

    private boolean formatted ;

    public boolean isFormatted() {
        return formatted;
    }

    /**
     * Constants declared without arguments go through this constructor and get `formatted` set to
     * true.
     */
    StringKey() {
        this.formatted = true;
    }

    StringKey(boolean formatted) {
        this.formatted = formatted;
    }
}
