/*
 * Checks that the terms text on the phone-number screen carries exactly one link. Clicking it
 * opens the auth server's terms page in a view intent, and that page is then fetched over the
 * network to confirm its content.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TermsTest extends JobTest {

    @Test
    public void theTermsLinkOpensTheTermsOfTheAuthServer() throws Exception {
        startHost(true);
        open(LoginActivity.class);
        PhoneNumberActivity phone = open(PhoneNumberActivity.class);
        Spanned text = (Spanned) phone.binding.termsAndConditionsCheckBoxRegister.getText();
        // Exactly one clickable span must be in the checkbox text, so the link found is the terms
        // link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span is clicked directly, since Robolectric does not route a touch to a span inside
        // the checkbox text.
        links[0].onClick(phone.binding.termsAndConditionsCheckBoxRegister);

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The page address is the auth server's base URL with the terms page name appended.
        assertEquals(servers.auth.url() + "terms-and-conditions.html", view.getDataString());
        // The page is really fetched, so a link that only looks right but serves nothing would
        // fail. The stream is closed by try-with-resources.
        try (InputStream page = new URL(view.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Terms and conditions"));
        }
    }
}
