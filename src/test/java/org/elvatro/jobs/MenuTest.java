/*
 * Drives the menu screen after registration. It checks the certificate card's texts, a count that
 * appears once the gateway sends a delayed sign request, the screen each button starts, and how
 * the card changes with no certificate and after the VA revokes one. startedBy and screen turn a
 * click into the class name of the activity it started. Every check runs on a menu returned by
 * menuWithStatus, so the card is read only after its wait.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.math.BigInteger;
import java.util.Base64;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends CertificateJobTest {

    /** The menu once its certificate card has the VA's answer. */
    private KeshavarziMenuActivity menuWithStatus() {
        KeshavarziMenuActivity menu = openMenu();
        // Polls until that view is hidden; waitFor fails the test after twenty seconds if it never
        // is.
        waitFor("the certificate status", () -> menu.binding.b.m.getVisibility() == View.GONE);
        return menu;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** The screen a click starts. */
    private static Intent startedBy(View view) {
        // getNextStartedActivity pops from the application's queue of started activities, so
        // draining it first leaves only what the click starts for the read below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the click are passed over
        }
        click(view);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // A null intent maps to null, so assertEquals reports the missing screen instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theMenuShowsTheCertificateCardAndThePendingRequestsCount() throws Exception {
        ICertInfo cert = registerWithCertificate();
        KeshavarziMenuActivity menu = menuWithStatus();
        assertEquals(menu.getString(R.string.valid_msau), text(menu.binding.b.e));
        assertEquals("Sara Ahmadi", text(menu.binding.b.l));
        // The expiry text is the resource formatted with the certificate's Solar Hijri end date,
        // so it follows whatever the issued certificate holds.
        assertEquals(menu.getString(R.string.expire_msau, cert.getValidateToShamsi()), text(menu.binding.b.c));
        assertEquals(menu.getString(R.string.certificate_details_msau), text(menu.binding.b.g));
        // Hidden before any request; the delayed request below must make it visible with the count
        // 1.
        assertEquals(View.GONE, menu.binding.i.getVisibility());

        // A request to sign later is kept on the phone; the badge counts it.
        servers.gateway.sign(uuid, Integer.parseInt(cert.getKeyID()), Base64.getEncoder().encodeToString("later".getBytes()),
                SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, "Sign this later", SocketSignReq.RequestMode.DELAYED);
        waitFor("the badge", () -> menu.binding.i.getVisibility() == View.VISIBLE);
        assertEquals("1", text(menu.binding.i));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        ICertInfo cert = registerWithCertificate();
        KeshavarziMenuActivity menu = menuWithStatus();
        // Each call drains the queue before its click, so every assertion sees only the screen its
        // own button started.
        assertEquals(KeshavarziCertificatesActivity.class.getName(), screen(startedBy(menu.findViewById(R.id.msau_your_certs))));
        assertEquals(NewRequestsActivity.class.getName(), screen(startedBy(menu.findViewById(R.id.msau_signature_cartable))));
        assertEquals(ProfileActivity.class.getName(), screen(startedBy(menu.findViewById(R.id.profile_msau))));
        assertEquals(SettingsActivity.class.getName(), screen(startedBy(menu.findViewById(R.id.settings_msau))));
        assertEquals(FrequentlyQuestionsActivity.class.getName(), screen(startedBy(menu.findViewById(R.id.frequently_questions_msau))));
        // The card: its button opens the certificate's details, its refresh icon the list.
        Intent details = startedBy(menu.binding.b.f);
        assertEquals(KeshavarziCertificateDetailsActivity.class.getName(), screen(details));
        // The details screen gets the certificate's key id under this extra.
        assertEquals(cert.getKeyID(), details.getStringExtra("certificate_id_extra"));
        assertEquals(KeshavarziCertificatesActivity.class.getName(), screen(startedBy(menu.binding.b.i)));
    }

    @Test
    public void theCardFollowsTheCertificateAndItsVaStatus() throws Exception {
        // Registers and connects without issuing a certificate, so the card starts in its
        // no-certificate state.
        registerAndConnect();
        // No certificate yet: the card offers the issuance, which starts the issue flow.
        KeshavarziMenuActivity menu = menuWithStatus();
        assertEquals(menu.getString(R.string.msau_to_use_service_create_digital_signature_certificate), text(menu.binding.b.h));
        assertEquals(menu.getString(R.string.certificate_issuance_msau), text(menu.binding.b.g));
        assertEquals(View.GONE, menu.binding.b.l.getVisibility());
        assertEquals(IssueCertMethodActivity.class.getName(), screen(startedBy(menu.binding.b.f)));

        // Revoked at the VA: the card says so and offers a new certificate.
        ICertInfo cert = issueCertificate();
        servers.va.revoke(new BigInteger(cert.getCertSerialNum()));
        // Asked again after the revocation, so the checks read the card only after the new status
        // has been waited for.
        menu = menuWithStatus();
        assertEquals(menu.getString(R.string.msau_revoked), text(menu.binding.b.e));
        assertEquals(menu.getString(R.string.certificate_issuance_msau), text(menu.binding.b.g));
        assertEquals(IssueCertMethodActivity.class.getName(), screen(startedBy(menu.binding.b.f)));
    }
}
