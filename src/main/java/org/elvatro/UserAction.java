package org.elvatro;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * Why the user entered the registration / identity screens. Passed between screens as the Intent
 * extra "USER_ACTION_EXTRA_NAME". The order of the first three constants matters: SetPinCodeActivity
 * switches on the ordinal (0 register by OTP, 1 register by signed MSISDN, 2 reset the pin).
 */
public enum UserAction {
    REGISTRATION_BY_OTP(R.string.request_for_digital_signature_registration_msau, R.string.request_for_digital_signature_registration_msau),
    REGISTRATION_BY_CHALLENGE(R.string.request_for_digital_signature_registration_msau, R.string.request_for_digital_signature_registration_msau),
    RESET_PIN(R.string.change_pin_code_msau, R.string.change_pin_code_msau),
    ISSUE_CERT(R.string.msau_issue_cert_action_name, R.string.certificate_issuance_msau),
    EKYC(R.string.image_authentication_msau, R.string.certificate_issuance_msau);

    /**
     * Name of the action, shown as the title of the first identity step.
     */
    public final int stringResId;
    /**
     * Title of the screens that continue the action.
     */
    public final int titleResId;

    UserAction(int stringResId, int titleResId) {
        this.stringResId = stringResId;
        this.titleResId = titleResId;
    }
}
