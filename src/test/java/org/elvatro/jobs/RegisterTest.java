package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.junit.Test;

public class RegisterTest extends JobTest {

    @Test
    public void registerByPhoneNumberAndSmsCode() {
        VerifyOtpActivity verify = codeScreen();
        // The number the host handed in (RegistrationInfo) stands pre-filled and locked.
        assertEquals(HostActivity.PHONE_NUMBER, phone.binding.phoneNumEtRegister.getText().toString());
        assertFalse(phone.binding.phoneNumEtRegister.isEnabled());
        enterCode(verify);
        setPin(verify);
        // The user is registered under that number (kept in the 98 form).
        assertEquals("98" + HostActivity.PHONE_NUMBER.substring(1),
                MSAU.getInstance().getUserManager().getRegisteredUserPreference().getPhoneNum());
        // Registered and logged in with the new PIN, the main session goes on to the menu.
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
        open(KeshavarziMenuActivity.class);
    }
}
