/*
 * Checks the profile and settings screens of a registered user. The profile test logs out first,
 * so the profile session must pass through the PIN login before it shows the stored number, device
 * UUID and placeholders for data that only a certificate would bring. The settings test opens the
 * change-PIN screen from settings, then leaves settings with back and expects the session to
 * complete with the user still logged in.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.junit.Test;

public class ProfileSettingsTest extends JobTest {

    @Test
    public void theProfileShowsTheRegisteredUser() {
        register();
        // Logged out, the profile session asks for the PIN first.
        MSAU.getInstance().logout(host);
        host.msau.startProfileSession(host, false, host::report);
        // Because the user was logged out, the profile session opens the login screen first.
        LoginActivity login = open(LoginActivity.class);
        type(login.binding.pinCodeEditText, PIN);
        click(login.binding.button);
        ProfileActivity profile = open(ProfileActivity.class);
        // The same placeholder string stands for every field without data.
        String undefined = profile.getString(R.string.undefined_2_value_msau);
        assertEquals(profile.getString(R.string.profile_msau), profile.binding.header.title.getText().toString());
        // The SDK keeps the number in its international form.
        assertEquals("98" + HostActivity.PHONE_NUMBER.substring(1), profile.binding.phoneNumberTextView.getText().toString());
        // The device id shown is the UUID kept in the registered user's preferences.
        assertEquals(MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID(),
                profile.binding.deviceId.getText().toString());
        // No certificate was issued yet: no name, national code or birth date.
        assertEquals(undefined, profile.binding.nameTextView.getText().toString());
        assertEquals(undefined, profile.binding.nationalCode.getText().toString());
        assertEquals(undefined, profile.binding.birthDate.getText().toString());
    }

    @Test
    public void settingsOpenTheChangePinScreenAndBackEndsTheSession() {
        register();
        host.msau.startSettingsSession(host, host::report);
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals(settings.getString(R.string.settings_msau), settings.binding.header.title.getText().toString());
        // The host has not enabled the handwritten signature.
        assertEquals(View.GONE, settings.binding.humanSignatureButton.getVisibility());
        click(settings.binding.changePinButton);
        open(ChangePinCodeActivity.class);
        // Back on the settings header ends the settings session, which is reported to the host as
        // SESSION_COMPLETED.
        click(settings.binding.header.backButton);
        waitFor("session completed", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
        // Ending a settings session does not log the user out.
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
    }
}
