/*
 * Lists the ways an eKYC can fail and links each one to a StringKey for its message.
 * getErrorMessage looks up the localized text on every call, through Factory's string producer,
 * rather than storing the text in the enum. Because of this, the text follows whatever that
 * producer returns at call time.
 */
package org.elvatro.mss.msau.sdk.network.dto.ekyc;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.StringKey;

/**
 * Why an eKYC did not succeed. Some are found on the phone, the others come from the server in
 * an eKYC result; each has its own message text.
 */
public enum EkycErrorType {
    EKYC_TEST_VIDEO_PARSE_PROBLEM(StringKey.msau_error_message_ekyc_test_video_parse_problem),
    EKYC_TEST_VIDEO_TIMEOUT(StringKey.msau_error_message_ekyc_test_video_timeout),
    EKYC_SERVER_CONNECTION_FAILED(StringKey.msau_error_message_ekyc_server_connection_failed),
    /**
     * The key name leaves out "settings", so keys do not always match constant names. Check each
     * key on its own when you rename.
     */
    EKYC_SETTINGS_PREPARING_TIMEOUT(StringKey.msau_error_message_ekyc_preparing_timeout),
    CAMERA_NOT_SUPPORTED(StringKey.msau_error_message_ekyc_camera_not_supported),
    PERMISSION_NOT_GRANTED(StringKey.msau_error_message_ekyc_permission_not_granted),
    USER_CANCELED(StringKey.msau_error_message_ekyc_user_canceled),
    /**
     * Note that the constant says MAX_FILE but its key says file_exceeded.
     */
    MAX_FILE_EXCEEDED(StringKey.msau_error_message_ekyc_file_exceeded),
    MAX_TRY_EXCEED(StringKey.msau_error_message_ekyc_max_try_exceed),
    IRRO_UNAVAILABLE(StringKey.msau_error_message_ekyc_irro_unavailable),
    USER_PERSONAL_IMAGE_NOT_FOUND(StringKey.msau_error_message_ekyc_personal_image_not_found),
    LIVENESS_NOT_DETECTED(StringKey.msau_error_message_ekyc_liveness_not_detected),
    FACE_NOT_MATCHED(StringKey.msau_error_message_ekyc_face_not_matched),
    WRONG_CAPTCHA(StringKey.msau_error_message_ekyc_wrong_captcha),
    CAMERA_BAD_ANGLE(StringKey.msau_error_message_ekyc_camera_bad_angle),
    UNKNOWN_ERROR(StringKey.msau_error_message_ekyc_unknown_error);

    /**
     * Fixed per constant when the enum is initialized. Only the lookup of the text happens later.
     */
    private final StringKey errorMessageKey;

    EkycErrorType(StringKey errorMessageKey) {
        this.errorMessageKey = errorMessageKey;
    }

    /**
     * Makes a new string producer on each call and resolves the key then. This means Factory's
     * instance must be ready whenever a message is asked for.
     */
    public String getErrorMessage() {
        return Factory.getInstance().createStringProducerInstance().getLocalString(errorMessageKey);
    }
}
