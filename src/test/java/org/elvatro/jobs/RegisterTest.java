package org.elvatro.jobs;

import static org.junit.Assert.assertTrue;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.junit.Test;

public class RegisterTest extends JobTest {

    @Test
    public void registerByPhoneNumberAndSmsCode() {
        register();
        // Registered and logged in with the new PIN, the main session goes on to the menu.
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
        open(KeshavarziMenuActivity.class);
    }
}
