package org.elvatro.mss.msau.sdk.android.ui.config;

import android.text.InputType;

import org.elvatro.mss.msau.sdk.core.user.security.PincodePolicyType;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;

/**
 * The keyboard of the PIN field for each PIN policy: digits for a numeric PIN, text otherwise,
 * hidden as a password in both.
 */
public enum PinPolicyConfiguration {
    PINCODE_NUMERIC(PincodePolicyType.NUMERIC, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC(PincodePolicyType.ALPHA_NUMERIC, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_SYMBOL(PincodePolicyType.ALPHA_NUMERIC_SYMBOL, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_COMPLEX(PincodePolicyType.ALPHA_NUMERIC_COMPLEX, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_SYMBOL_COMPLEX(PincodePolicyType.ALPHA_NUMERIC_SYMBOL_COMPLEX, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    private final PincodePolicyType policyType;
    private final int textInputType;

    PinPolicyConfiguration(PincodePolicyType policyType, int textInputType) {
        this.policyType = policyType;
        this.textInputType = textInputType;
    }

    /**
     * The entry of the remote configuration's PIN policy; the remote configuration must be
     * loaded.
     */
    public static PinPolicyConfiguration findPincodePolicyType() {
        PincodePolicyType active = ConfigurationManager.getInstance().getRemoteConfiguration()
                .getSdkConfig().getSecurityPolicy().getPincodePolicy().getPincodePolicyType();
        for (PinPolicyConfiguration value : values()) {
            if (value.policyType == active) {
                return value;
            }
        }
        return PINCODE_NUMERIC;
    }

    public int getTextInputType() {
        return textInputType;
    }
}
