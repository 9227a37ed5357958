/*
 * Checks the SDK's certificate screens against a certificate issued during setup: the list row and
 * the details screen must show that certificate's own fields and the status the VA gives it. The
 * first test goes from the list to the details by tapping the row. The second revokes the serial
 * at the VA first, opens the details directly by key ID, then opens the list, and ends the session
 * from the header. The helpers wait for the asynchronous status before any assertion reads the
 * views.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;

import org.elvatro.CertViewHolder;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.junit.Test;

public class CertificatesTest extends CertificateJobTest {

    /** The list's one row, once the VA answered for it. */
    private static CertViewHolder row(KeshavarziCertificatesActivity list) {
        RecyclerView rows = list.binding.recyclerView;
        waitFor("the row", () -> rows.getChildCount() == 1);
        CertViewHolder row = (CertViewHolder) rows.getChildViewHolder(rows.getChildAt(0));
        // Without this wait, the status assertions could run before the row's status is filled in.
        waitFor("the row's status", () -> row.binding.progressBar.getVisibility() == View.GONE);
        return row;
    }

    private static KeshavarziCertificateDetailsActivity details() {
        KeshavarziCertificateDetailsActivity details = open(KeshavarziCertificateDetailsActivity.class);
        // The tests read the status line only after this wait, once the icon shows that the
        // details screen has its status.
        waitFor("the status", () -> details.binding.certificatesStatusIcon.getVisibility() == View.VISIBLE);
        return details;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theCertificatesSessionShowsTheListAndACertificatesDetails() throws Exception {
        ICertInfo cert = registerWithCertificate();
        // A null key ID opens the list of all certificates, not one certificate's details.
        host.msau.startCertificatesSession(host, null, host::report);
        KeshavarziCertificatesActivity list = open(KeshavarziCertificatesActivity.class);
        CertViewHolder row = row(list);
        assertEquals(list.getString(R.string.msau_cert_validation_status_valid), text(row.binding.statusTextView));
        assertEquals(cert.getValidateToShamsi(), text(row.binding.expireDateTextView));
        assertEquals(View.GONE, list.binding.emptyPlaceholderGroup.getVisibility());

        click(row.binding.rootView);
        KeshavarziCertificateDetailsActivity details = details();
        // The owner is the first and last Latin names sent in the RA's cert/issue call, joined by
        // a space.
        assertEquals("Sara Ahmadi", text(details.binding.certificateOwner));
        assertEquals(cert.getCertSerialNum(), text(details.binding.certificateSerial));
        assertEquals("Local Stand-in CA", text(details.binding.issuerDn));
        assertEquals(cert.getKeyID(), text(details.binding.keyId));
        assertEquals("RSA 2048", text(details.binding.keyLength));
        assertEquals(cert.getValidateFromShamsi(), text(details.binding.validateFrom));
        assertEquals(cert.getValidateToShamsi(), text(details.binding.validateTo));
        // The status line is the status label followed directly by the status word; the test adds
        // no separator between them.
        assertEquals(details.getString(R.string.status_msau) + details.getString(R.string.msau_cert_validation_status_valid),
                text(details.binding.certificatesStatus));
    }

    @Test
    public void aRevokedCertificateShowsRevokedAndTheSessionEndsFromTheHeader() throws Exception {
        ICertInfo cert = registerWithCertificate();
        // The serial text is read as a base-10 BigInteger for the VA's revoke call.
        servers.va.revoke(new BigInteger(cert.getCertSerialNum()));
        // A session for one certificate opens its details.
        host.msau.startCertificatesSession(host, cert.getKeyID(), host::report);
        KeshavarziCertificateDetailsActivity details = details();
        assertEquals(details.getString(R.string.status_msau) + details.getString(R.string.msau_cert_validation_status_revoked),
                text(details.binding.certificatesStatus));

        host.msau.startCertificatesSession(host, null, host::report);
        KeshavarziCertificatesActivity list = open(KeshavarziCertificatesActivity.class);
        assertEquals(list.getString(R.string.msau_cert_validation_status_revoked), text(row(list).binding.statusTextView));
        // In a certificates session the system back stays; the header's back ends the session.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        click(list.binding.header.backButton);
        // The host's report callback receives the session status, so SESSION_COMPLETED shows that
        // the header button closed the session.
        waitFor("session completed", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
    }
}
