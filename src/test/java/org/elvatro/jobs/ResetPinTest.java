/*
 * Covers a forgotten PIN: from the login screen, the reset link leads through the one-time code
 * screen to a new PIN. Each screen's result is handed back to the login screen, and the session
 * completes logged in. A fresh login then shows the old PIN refused and the new one accepted.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.junit.Test;

public class ResetPinTest extends JobTest {

    /**
     * This must differ from PIN so the final login can tell the old and new PINs apart.
     */
    private static final String NEW_PIN = "864209";

    @Test
    public void aForgottenPinIsResetByCodeAndANewPin() {
        register();
        MSAU.getInstance().logout(host);
        host.msau.startLoginSession(host, false, host::report);
        LoginActivity login = open(LoginActivity.class);
        // The reset starts from the login screen's reset link, not from a separate session.
        click(login.binding.resetPinText);

        VerifyOtpActivity verify = open(VerifyOtpActivity.class);
        enterCode(verify);
        // Both the code screen and the PIN screen report back to the login screen, which drives
        // the reset.
        returnResult(verify, login);

        // No certificate yet, so the eKYC stand-in asks for no identity check: the code leads
        // straight to the new PIN.
        SetPinCodeActivity pin = open(SetPinCodeActivity.class);
        type(pin.binding.pinInput, NEW_PIN);
        type(pin.binding.pinCodeConfirmEt, NEW_PIN);
        click(pin.binding.setPinCode);
        returnResult(pin, login);
        waitFor("session completed", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());

        // The new PIN logs in; the old one no longer does.
        MSAU.getInstance().logout(host);
        host.msau.startLoginSession(host, false, host::report);
        login = open(LoginActivity.class);
        // The PIN from registration now fails: an error shows and the user stays logged out.
        type(login.binding.pinCodeEditText, PIN);
        click(login.binding.button);
        errorShown();
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
        type(login.binding.pinCodeEditText, NEW_PIN);
        click(login.binding.button);
        // Awaited, because a successful login is not checked at once after the click.
        waitFor("login", () -> MSAU.getInstance().getUserManager().isUserLoggedIn());
    }
}
