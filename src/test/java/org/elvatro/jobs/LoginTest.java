/*
 * Logs a registered user out and back in through the PIN screen, checking a successful login and
 * the refusals of a blank PIN, wrong PINs and finally a locked user.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.junit.Test;

public class LoginTest extends JobTest {

    /**
     * Logging out and asserting it first means a later logged-in state can only come from the PIN
     * entered on the new login screen.
     */
    private LoginActivity loginAgain() {
        MSAU.getInstance().logout(host);
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
        host.msau.startLoginSession(host, false, host::report);
        return open(LoginActivity.class);
    }

    private void enterPin(LoginActivity login, String pin) {
        type(login.binding.pinCodeEditText, pin);
        click(login.binding.button);
    }

    @Test
    public void logInWithThePin() {
        register();
        LoginActivity login = loginAgain();
        enterPin(login, PIN);
        waitFor("login", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
    }

    @Test
    public void anEmptyOrWrongPinIsRefusedAndTheConfiguredTriesLockTheUser() {
        register();
        LoginActivity login = loginAgain();
        // Forced on so the blank PIN reaches the SDK's own empty-PIN check and its error dialog.
        login.binding.button.setEnabled(true);
        enterPin(login, "  ");
        assertEquals(login.getString(R.string.msau_error_message_sign_request_empty_pincode), errorShown());

        enterPin(login, "000000");
        String wrong = errorShown();
        enterPin(login, "111111");
        errorShown();
        enterPin(login, "222222");
        String locked = errorShown();
        // The third wrong PIN gives a message other than the first wrong-PIN one, which this test
        // takes as the lock.
        assertFalse(wrong.equals(locked));
        // Locked: even the right PIN is refused now.
        enterPin(login, PIN);
        assertEquals(locked, errorShown());
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
    }
}
