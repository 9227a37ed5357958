package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.junit.Test;

public class IssueCertTest extends IssueJobTest {

    @Test
    public void issueACertificate() throws Exception {
        registerAndConnect();
        // Paid, identity and video, names and signature; the RA has the key made, the request
        // signed and the certificate imported on the phone.
        ICertInfo certificate = issueCertificate();
        assertEquals("Sara", certificate.getGivenName());
        assertEquals("Ahmadi", certificate.getSurName());
    }
}
