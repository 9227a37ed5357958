/*
 * Tests PIN validation under the remote policy, both on the screens that set and change a PIN and
 * in the validation classes directly. The screen test drives registration from the code screen to
 * the set-PIN screen, then reopens the change-PIN screen from settings. It feeds each screen
 * too-short, too-long, non-numeric and mismatched entries before a valid one. The second test
 * calls InputValidation and each PincodePolicyType on sample character arrays, including the list
 * of broken rules the hints are built from.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.core.user.security.PincodePolicyType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.junit.Test;

/** The remote PIN policy of the configuration stand-in: NUMERIC, 6 to 12 characters. */
public class PinPolicyTest extends JobTest {

    /**
     * Fills the new PIN and its confirmation, then taps the set button, so each call is one
     * submission.
     */
    private static void enter(SetPinCodeActivity screen, String pin, String confirmation) {
        type(screen.binding.pinInput, pin);
        type(screen.binding.pinCodeConfirmEt, confirmation);
        click(screen.binding.setPinCode);
    }

    /**
     * Fills the three change-PIN fields in the screen's order (current, new, confirmation) and
     * submits once.
     */
    private static void enter(ChangePinCodeActivity screen, String old, String pin, String confirmation) {
        type(screen.binding.pinCodeEditText, old);
        type(screen.binding.newPinCodeEditText, pin);
        type(screen.binding.confirmPinCodeEditText, confirmation);
        click(screen.binding.confirmButton);
    }

    @Test
    public void thePinScreensHoldTheRemotePolicyAndAMatchingConfirmation() {
        VerifyOtpActivity verify = codeScreen();
        enterCode(verify);

        SetPinCodeActivity set = open(SetPinCodeActivity.class);
        // A refused PIN is told with the policy's rule.
        String policy = set.getString(R.string.msau_error_message_invalid_pincode,
                set.getString(R.string.msau_pin_policy_details_numeric, 6, 12));
        // The PIN fields take the keyboard of the policy type.
        int numeric = PinPolicyConfiguration.PINCODE_NUMERIC.getTextInputType();
        // Both PIN fields must carry the numeric policy's input type, so the keyboard matches the
        // policy.
        assertEquals(numeric, set.binding.pinInput.getInputType());
        assertEquals(numeric, set.binding.pinCodeConfirmEt.getInputType());
        // Five digits, one under the minimum of 6.
        enter(set, "12345", "12345");
        assertEquals(policy, errorShown());
        // Thirteen digits, one over the maximum of 12. It is refused with the same policy message
        // as the short one.
        enter(set, "1234567890123", "1234567890123");
        assertEquals(policy, errorShown());
        // Six characters, so the length is right, but the letter breaks the numeric rule.
        enter(set, "12345a", "12345a");
        assertEquals(policy, errorShown());
        // PIN itself passes the policy, so only the mismatch with the confirmation is left to be
        // reported.
        enter(set, PIN, "135793");
        assertEquals(set.getString(R.string.msau_error_message_pincode_confirm_not_equal), errorShown());
        // Refused submissions must leave the user unregistered. Registration waits for an accepted
        // PIN.
        assertFalse(MSAU.getInstance().getUserManager().isUserRegistered());
        enter(set, PIN, PIN);
        // Results are passed back down the chain, from the PIN screen to the code screen to the
        // number screen, before registration counts as done.
        returnResult(set, verify);
        returnResult(verify, phone);
        assertTrue(MSAU.getInstance().getUserManager().isUserRegistered());

        // A settings session on the now-registered user leads to the change-PIN screen.
        host.msau.startSettingsSession(host, host::report);
        click(open(SettingsActivity.class).binding.changePinButton);
        ChangePinCodeActivity change = open(ChangePinCodeActivity.class);
        assertEquals(numeric, change.binding.newPinCodeEditText.getInputType());
        // Five digits again breaks the length rule on the change screen.
        enter(change, PIN, "24680", "24680");
        assertEquals(policy, errorShown());
        enter(change, PIN, "24680a", "24680a");
        assertEquals(policy, errorShown());
        // Both are six digits and valid alone, but they differ by their last digit.
        enter(change, PIN, "246801", "246802");
        assertEquals(change.getString(R.string.msau_error_message_pincode_confirm_not_equal), errorShown());
        // A new PIN equal to the current one is refused with its own message, and the screen stays
        // open.
        enter(change, PIN, PIN, PIN);
        assertEquals(change.getString(R.string.msau_error_message_pincode_are_equal_old), errorShown());
        assertFalse(change.isFinishing());
    }

    @Test
    public void pinRulesFollowTheRemoteLengthsAndEachPolicyType() {
        // The host is started before the static checks so they run with the SDK set up. 123456 (6
        // digits) and the 12-digit value sit on the bounds and pass, 5 and 13 digits fail, a
        // letter fails, and null returns false rather than throwing.
        startHost(false);
        assertTrue(InputValidation.isValidPincode("123456".toCharArray()));
        assertTrue(InputValidation.isValidPincode("123456789012".toCharArray()));
        assertFalse(InputValidation.isValidPincode("12345".toCharArray()));
        assertFalse(InputValidation.isValidPincode("1234567890123".toCharArray()));
        assertFalse(InputValidation.isValidPincode("12345a".toCharArray()));
        assertFalse(InputValidation.isValidPincode(null));

        // ALPHA_NUMERIC takes letters and digits but not "!". The SYMBOL variant accepts the same
        // string.
        assertTrue(PincodePolicyType.ALPHA_NUMERIC.isValidPincode("abC123".toCharArray()));
        assertFalse(PincodePolicyType.ALPHA_NUMERIC.isValidPincode("abC12!".toCharArray()));
        assertTrue(PincodePolicyType.ALPHA_NUMERIC_SYMBOL.isValidPincode("abC12!".toCharArray()));
        // The COMPLEX variants demand a mix. All letters fail until a digit is added, and the
        // symbol complex one also needs "!" on top of an upper-case letter and a digit.
        assertFalse(PincodePolicyType.ALPHA_NUMERIC_COMPLEX.isValidPincode("abcdef".toCharArray()));
        assertTrue(PincodePolicyType.ALPHA_NUMERIC_COMPLEX.isValidPincode("abcde1".toCharArray()));
        assertFalse(PincodePolicyType.ALPHA_NUMERIC_SYMBOL_COMPLEX.isValidPincode("abcDe1".toCharArray()));
        assertTrue(PincodePolicyType.ALPHA_NUMERIC_SYMBOL_COMPLEX.isValidPincode("abcDe1!".toCharArray()));

        // What the screens' hints show: each broken rule, the length one apart from the character ones.
        assertEquals(Collections.emptyList(), PincodePolicyType.NUMERIC.getInvalidPincodeExceptionTypes("123456".toCharArray()));
        // "abc" breaks two rules, and the list keeps the length error ahead of the character-class
        // error.
        assertEquals(Arrays.asList(MSAUExceptionType.PINCODE_LEN_NOT_VALID, MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID),
                PincodePolicyType.ALPHA_NUMERIC_COMPLEX.getInvalidPincodeExceptionTypes("abc".toCharArray()));
        // "abcDe1" meets length, case and digit, so only the missing symbol is reported.
        assertEquals(Arrays.asList(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID),
                PincodePolicyType.ALPHA_NUMERIC_SYMBOL_COMPLEX.getInvalidPincodeExceptionTypes("abcDe1".toCharArray()));
        // Lookup by name ignores case, so the lower-case form finds ALPHA_NUMERIC.
        assertEquals(PincodePolicyType.ALPHA_NUMERIC, PincodePolicyType.findByNameIgnoreCase("alpha_numeric"));
    }
}
