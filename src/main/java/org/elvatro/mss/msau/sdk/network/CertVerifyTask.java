/*
 * Checks that the configuration server presents a public key matching one of the configured TLS
 * certificates. It builds a certificate URL from the device context's config path info and opens
 * an HTTPS connection through SecureVerifier. It then compares NetworkCommunicator public-key
 * hashes of each configured certificate against each server certificate. Any exception, including
 * a missing match or a null connection, ends in an alert dialog whose listener exits the process.
 */
package org.elvatro.mss.msau.sdk.network;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;

public final class CertVerifyTask implements Runnable {
    @Override
    public final void run() {
        try {
            ConfigPathInfo cpi = Factory.getInstance().createDeviceContextInstance().getConfigPathInfo();
            String url = cpi.getConfigUrl() == null
                    ? cpi.getConfigBaseUrl()
                    : cpi.getConfigUrl().substring(0, cpi.getConfigUrl().lastIndexOf("/") + 1);
            String pathUrl = cpi.getConfigUrl() == null
                    ? cpi.getConfigPathUrl()
                    : cpi.getConfigUrl().substring(cpi.getConfigUrl().lastIndexOf("/") + 1);

            URL urlConn = new URL(url + pathUrl + ".cer");
            HttpsURLConnection connection = SecureVerifier.getHttpsURLConnection(urlConn);
            // Opening the input stream forces the TLS handshake, which getServerCertificates needs
            // before it can return the peer chain.
            connection.getInputStream();

            // The server must present a public key matching one of the configured TLS certificates
            String[] tlsCertsJson = cpi.getTlsCerts();
            boolean isHas = false;
            for (String tlsCertJson:tlsCertsJson) {
                byte[] bytesCert= Base64Utils.decode(tlsCertJson);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytesCert);
                CertificateFactory cf = CertificateFactory.getInstance("x509");
                X509Certificate certificate=(X509Certificate)cf.generateCertificate(bais);
                String certKey = NetworkCommunicator.getPublicKeyHash(certificate.getPublicKey());
                Certificate[] certificates = connection.getServerCertificates();
                for (Certificate i: certificates) {
                    String serverKey = NetworkCommunicator.getPublicKeyHash(i.getPublicKey());
                    if (certKey.equals(serverKey)) {
                        isHas = true;
                        break;
                    }
                }
                // Leaves the outer loop on the first match, since the inner break only exits the
                // server-certificate loop.
                if (isHas) break;
            }
            if (!isHas) {
                throw new RuntimeException("Cert Error");
            }
        }
        catch (Exception e) {
            Factory.getInstance().createUIUtilInstance().showAlertDialog("خطا",
                    "ارتباط با سامانه برقرار نشد (کد خطا: 1053).",
                    false, new ExitAppListener());
        }
    }
}
