/*
 * Static checks on user input. Most are whole-string regex matches through String.matches, so the
 * patterns need no anchors. Null fails every string check except two: isStartWithMockPhoneNum,
 * which dereferences it, and isValidEmail, which accepts whatever StringUtils.isEmpty deems empty.
 * isValidBirthDate only compares number ranges, isValidNationalId adds a checksum, and
 * isValidPincode defers to the pincode policy in the remote configuration.
 */
package org.elvatro.mss.msau.sdk.core.util.validation;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;

public class InputValidation {
    private static final String LATIN_NAME_REGEX = "([a-zA-Z\\s])+";
    private static final String HEX_REGEX = "([a-fA-F0-9][a-fA-F0-9])+";
    private static final String BASE64_REGEX = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
    public static final String MOCK_PHONE_NUM_REGEX = "\\+11111111111";
    /**
     * Accepts ten digits starting with 9, or the same digits prefixed by 0, 98 or 0098.
     */
    private static final String IR_PHONE_NUM_REGEX = "9[0-9]{9}|09[0-9]{9}|00989[0-9]{9}|989[0-9]{9}";
    private static final String MSISDN_REGEX = "989[0-9]{9}";
    /**
     * The same alternatives as IR_PHONE_NUM_REGEX plus the exact mock number.
     */
    private static final String PHONE_NUM_REGEX = "9[0-9]{9}|09[0-9]{9}|00989[0-9]{9}|989[0-9]{9}|\\+11111111111";
    public static final int ISSUE_CERT_BIRTH_SHAMSI_YEAR_MIN = 1250;
    public static final int ISSUE_CERT_BIRTH_SHAMSI_MONTH_MIN = 1;
    public static final int ISSUE_CERT_BIRTH_SHAMSI_MONTH_MAX = 12;
    public static final int ISSUE_CERT_BIRTH_SHAMSI_DAY_MIN = 1;
    public static final int ISSUE_CERT_BIRTH_SHAMSI_DAY_MAX = 31;
    /**
     * Accepts either a digit, a letter and eight digits, or any run of eight or more digits.
     */
    private static final String NATIONAL_CARD_SERIAL_REGEX = "[0-9]{1}[a-zA-Z]{1}[0-9]{8}|[0-9]{8,}";
    private static final String NATIONAL_ID_REGEX = "[0-9]{10}";
    private static final String EMAIL_REGEX = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}$";
    private static final String DEVICE_UUID_REGEX = "SL[A-Z0-9]{6}";

    public static boolean isMockPhoneNum(String str) {
        return str != null && str.matches(MOCK_PHONE_NUM_REGEX);
    }

    public static boolean isStartWithMockPhoneNum(String str) {
        // Checks only the "+1" prefix, not the whole mock number; a null str throws
        // NullPointerException.
        return str.startsWith("+1");
    }

    public static boolean isValidBase64(String str) {
        return str != null && str.matches(BASE64_REGEX);
    }

    public static boolean isValidBirthDate(int i, int i2, int i3) {
        // Checks ranges only: day 31 passes for every month, and there is no upper bound on the
        // year.
        return i >= ISSUE_CERT_BIRTH_SHAMSI_YEAR_MIN && i2 >= 1 && i2 <= 12 && i3 >= 1 && i3 <= 31;
    }

    public static boolean isValidDeviceUUID(String str) {
        return str != null && str.matches(DEVICE_UUID_REGEX);
    }

    public static boolean isValidEmail(String str) {
        // Empty input counts as valid; otherwise the final label must be 2 to 6 letters.
        return StringUtils.isEmpty(str) || str.matches(EMAIL_REGEX);
    }

    public static boolean isValidHex(String str) {
        return str != null && str.matches(HEX_REGEX);
    }

    public static boolean isValidLatinName(String str) {
        return str != null && str.matches(LATIN_NAME_REGEX);
    }

    public static boolean isValidMsisdn(String str) {
        return str != null && str.matches(MSISDN_REGEX);
    }

    public static boolean isValidNationalCardSerial(String str) {
        return str != null && str.matches(NATIONAL_CARD_SERIAL_REGEX);
    }

    // Weighted mod-11 checksum over the first nine digits, compared with the last digit.
    public static boolean isValidNationalId(String str) {
        if (str == null || !str.matches(NATIONAL_ID_REGEX)) {
            return false;
        }
        int i = 0;
        for (int i2 = 0; i2 < str.length() - 1; i2++) {
            // The weight is the length minus the index, so the nine digits are weighted 10 down to
            // 2. Example: "0000000019" has only index 8 nonzero, giving 1×2 = 2.
            i += (str.charAt(i2) - '0') * (str.length() - i2);
        }
        int i3 = i % 11;
        // Remainders 0 and 1 are used directly as the check digit; any other remainder r becomes
        // 11 − r. In the example, 2 becomes 9, which matches the last digit, so the ID is valid.
        if (i3 >= 2) {
            i3 = 11 - i3;
        }
        if (i3 == str.charAt(str.length() - 1) - '0') {
            return true;
        }
        return false;
    }

    public static boolean isValidPhoneNum(String str) {
        return str != null && str.matches(PHONE_NUM_REGEX);
    }

    public static boolean isValidPincode(char[] cArr) {
        // A null array fails before the configuration chain is touched. Otherwise the remote
        // configuration's security policy decides.
        return cArr != null && ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy().getPincodePolicyType().isValidPincode(cArr);
    }
}
