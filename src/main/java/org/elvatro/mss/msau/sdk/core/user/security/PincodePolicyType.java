/*
 * Defines the allowed PIN character policies. Each policy carries a regex template, the string
 * keys for its title and details, and flags for the extra checks it needs. Length bounds are not
 * stored in the enum; both checking methods read the minimum and maximum length from the remote
 * SDK configuration on every call. isValidPincode returns a single match result, while
 * getInvalidPincodeExceptionTypes lists each broken rule separately.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;

public enum PincodePolicyType {
    /**
     * Each %d placeholder receives the configured minimum or maximum length. The two complex
     * policies use lookaheads to require at least one character of each listed class anywhere in
     * the PIN.
     */
    NUMERIC("[0-9]{%d,%d}", StringKey.msau_pin_policy_details_numeric, StringKey.msau_pin_policy_title_numeric, false, false),
    ALPHA_NUMERIC("[a-zA-Z0-9]{%d,%d}", StringKey.msau_pin_policy_details_alpha_numeric, StringKey.msau_pin_policy_title_alpha_numeric, false, false),
    ALPHA_NUMERIC_SYMBOL("[a-zA-Z0-9!@#$^&*:;,~^+=<>]{%d,%d}", StringKey.msau_pin_policy_details_alpha_numeric_symbol, StringKey.msau_pin_policy_title_alpha_numeric_symbol, false, false),
    ALPHA_NUMERIC_COMPLEX("^(?=.*[0-9])(?=.*[a-zA-Z]).{%d,%d}$", StringKey.msau_pin_policy_details_alpha_numeric_complex, StringKey.msau_pin_policy_title_alpha_numeric_complex, true, false),
    ALPHA_NUMERIC_SYMBOL_COMPLEX("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$^&*:;,~^+=<>]).{%d,%d}$", StringKey.msau_pin_policy_details_alpha_numeric_symbol_complex, StringKey.msau_pin_policy_title_alpha_numeric_symbol_complex, true, true);
    private final String regexFormat;
    private final StringKey policyDetails;
    private final StringKey policyTitle;
    private final boolean alphaNumericRequired;
    private final boolean symbolRequired;

    PincodePolicyType(String regexFormat, StringKey policyDetails, StringKey policyTitle, boolean alphaNumericRequired, boolean symbolRequired) {
        this.regexFormat = regexFormat;
        this.policyDetails = policyDetails;
        this.policyTitle = policyTitle;
        this.alphaNumericRequired = alphaNumericRequired;
        this.symbolRequired = symbolRequired;
    }

    public static PincodePolicyType findByNameIgnoreCase(final String name) {
        for (final PincodePolicyType value : PincodePolicyType.values()) {
            // Returns null when no constant matches, including for a null name, since
            // equalsIgnoreCase(null) is false.
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }

    public List<MSAUExceptionType> getInvalidPincodeExceptionTypes(final char[] pincode) {
        final PincodePolicy pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
        final String pinCodeString = new String(pincode);
        final List<MSAUExceptionType> list = new ArrayList<>();
        // Length is counted in chars, and an empty returned list means no rule was broken. With
        // lengths 4 to 8, ALPHA_NUMERIC_COMPLEX and "abc" give both PINCODE_LEN_NOT_VALID and
        // PINCODE_ALPHANUMERIC_NOT_VALID.
        if (pincode.length < pincodePolicy.getMinLen() || pincode.length > pincodePolicy.getMaxLen()) {
            list.add(MSAUExceptionType.PINCODE_LEN_NOT_VALID);
        }
        // Needs at least one digit and one letter anywhere in the PIN, independent of the length
        // check above.
        if (alphaNumericRequired && !pinCodeString.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{1,}$")) {
            list.add(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID);
        }
        if (symbolRequired) {
            if (!pinCodeString.matches("^(?=.*[!@#$^&*:;,~^+=<>]).{1,}$")) {
                list.add(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID);
            }
        }
        return list;
    }

    public StringKey getPolicyDetails() {
        return policyDetails;
    }

    public StringKey getPolicyTitle() {
        return policyTitle;
    }

    public boolean isAlphaNumericRequired() {
        return alphaNumericRequired;
    }

    public boolean isSymbolRequired() {
        return symbolRequired;
    }

    public boolean isValidPincode(final char[] pincode) {
        final PincodePolicy pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
        // Locale.ENGLISH keeps the formatted lengths in ASCII digits whatever the default locale,
        // so the regex quantifier stays valid. For example, NUMERIC with bounds 4 and 6 gives
        // "[0-9]{4,6}".
        final String patternString = String.format(Locale.ENGLISH, regexFormat, pincodePolicy.getMinLen(), pincodePolicy.getMaxLen());
        // String.matches requires the whole PIN to match, so "12a45" fails NUMERIC even though
        // parts of it are digits.
        return new String(pincode).matches(patternString);
    }
}
