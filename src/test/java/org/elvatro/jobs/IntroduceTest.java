/*
 * Starts the main session with prerequisites for a phone number and checks the introduction screen
 * shown before the login. It checks the subtitle, the description title and text, the login label
 * on the start button, and the hidden note. Pressing start finishes the introduction, after which
 * the login screen and then the phone number screen must open.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce.IntroduceActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.junit.Test;

public class IntroduceTest extends JobTest {

    @Test
    public void theMainSessionWithPrerequisitesIntroducesTheServiceBeforeTheLogin() {
        startHost(false);
        // The phone number is passed with no IssueCertInfo.
        host.msau.startMainSession(host, new RegistrationInfo(HostActivity.PHONE_NUMBER, null), true, host::report);
        IntroduceActivity intro = open(IntroduceActivity.class);
        assertEquals(intro.getString(R.string.msau_certificate_issuance_document_signing), intro.binding.subtitle.getText().toString());
        assertEquals(intro.getString(R.string.msau_services_of_this_system), intro.binding.descriptionsTitle.getText().toString());
        assertEquals(intro.getString(R.string.msau_main_menu_session_description), intro.binding.descriptions.getText().toString());
        // The start button's label is the first child of its first child group.
        assertEquals(intro.getString(R.string.login_msau), ((TextView) ((ViewGroup) intro.binding.start.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, intro.binding.note.getVisibility());
        // Start closes the introduction; the login screen under it goes on to register the new user.
        click(intro.binding.start);
        assertTrue(intro.isFinishing());
        open(LoginActivity.class);
        // The phone number screen opening shows the login went on to registration.
        open(PhoneNumberActivity.class);
    }
}
