/*
 * Local stand-in for the tests and the example host: the VA (VAService). It tells the status of a
 * certificate against the RA stand-in's CA: UNKNOWN when that CA did not sign it (or it does not
 * parse), REVOKED once a test revoked it here, EXPIRED or NOT_YET_VALID outside its validity, else
 * GOOD.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

import static org.elvatro.stub.server.LocalServers.body;
import static org.elvatro.stub.server.LocalServers.json;
import static org.elvatro.stub.server.LocalServers.string;

public final class VaServer extends LocalServers.Server {

    private final AuthServer auth;
    private final RaServer ra;
    private final Set<BigInteger> revoked = ConcurrentHashMap.newKeySet();

    VaServer(AuthServer auth, RaServer ra) {
        this.auth = auth;
        this.ra = ra;
    }

    /** Revokes a certificate of the stand-in CA by its serial number. */
    public void revoke(BigInteger serialNumber) {
        revoked.add(serialNumber);
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) {
        if (!method.equals("POST") || !path.equals("cert/status")) {
            return LocalServers.notFound();
        }
        if (auth.uuidOf(request.getHeader("Authorization")) == null) {
            return LocalServers.unauthorized();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("certificateValidationStatus", status(string(body(request), "certBase64")).name());
        return json(reply);
    }

    private CertInfo.CertValidationStatus status(String certBase64) {
        X509Certificate cert;
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(certBase64)));
            cert.verify(ra.caCertificate().getPublicKey());
        } catch (Exception e) {
            return CertInfo.CertValidationStatus.UNKNOWN;
        }
        Date now = new Date();
        if (revoked.contains(cert.getSerialNumber())) {
            return CertInfo.CertValidationStatus.REVOKED;
        } else if (now.after(cert.getNotAfter())) {
            return CertInfo.CertValidationStatus.EXPIRED;
        } else if (now.before(cert.getNotBefore())) {
            return CertInfo.CertValidationStatus.NOT_YET_VALID;
        }
        return CertInfo.CertValidationStatus.GOOD;
    }
}
