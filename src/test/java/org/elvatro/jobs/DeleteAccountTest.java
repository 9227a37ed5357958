/*
 * Deletes a registered account through the SDK's delete-account session by confirming its dialog.
 * It then checks that the user is neither registered nor logged in, and that a new login session
 * leads to phone-number registration.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.elvatro.ConfirmDialog;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteAccountTest extends JobTest {

    @Test
    public void theAccountIsDeletedAndTheUserIsUnregistered() {
        register();
        host.msau.startDeleteAccountSession(host, false, host::report);
        // Both checks are needed: the latest dialog can exist before it is showing, and only a
        // ConfirmDialog has the button clicked next.
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.doItButton);

        waitFor("session completed", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
        assertFalse(MSAU.getInstance().getUserManager().isUserRegistered());
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
        assertNull(MSAU.getInstance().getUserManager().getRegisteredUserPreference());
        // A new session starts at registration again.
        host.msau.startLoginSession(host, false, host::report);
        // The login screen comes first; the phone-number screen opening after it is what the test
        // checks.
        open(LoginActivity.class);
        open(PhoneNumberActivity.class);
    }
}
