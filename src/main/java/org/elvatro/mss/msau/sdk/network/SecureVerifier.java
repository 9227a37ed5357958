/*
 * Provides HTTPS helpers. Connections from getHttpsURLConnection use AcceptAllTrustManager and
 * AcceptAllHostnameVerifier. downloadAndVerify fetches a certificate and its detached
 * SHA256withRSA signature over such connections, checks the signature with a public key bundled as
 * a classpath resource, and on success stores the certificate body as the single TLS cert.
 * CertVerifyTask reads that stored value through getTlsCerts.
 */
package org.elvatro.mss.msau.sdk.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.context.Factory;

public class SecureVerifier {
    private static final String TAG = "SecureVerifier";

    public static boolean verifyHostname(String hostname, SSLSession sslSession) {
        return alwaysAccept(hostname, sslSession);
    }

    public static boolean downloadAndVerify(String urlContent, String urlSign) {
        try {
            // Any failure from here on, such as a missing resource or a network error, is logged
            // and turns into a false result instead of an exception.
            PublicKey publicKey = loadPublicKeyFromAssets();
            byte[] signatureBytes = downloadToByteArray(urlSign);
            byte[] contentBytes = downloadToByteArray(urlContent);

            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(contentBytes);

            // Verification covers the raw downloaded bytes, so the PEM armour is part of what was
            // signed.
            boolean b = signature.verify(signatureBytes);
            if (b) {
                // Store the signed certificate body (PEM armour and whitespace removed) as the trusted TLS cert
                String s = new String(contentBytes, StandardCharsets.UTF_8).trim()
                        .replace("-----BEGIN CERTIFICATE-----", "")
                        .replace("-----END CERTIFICATE-----", "").replaceAll("\\s", "");
                // Replaces any previously configured certificates with a one-element array.
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().setTlsCerts(new String[]{s});
                return true;
            }
            return false;
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
            return false;
        }
    }

    private static byte[] downloadToByteArray(String urlString) throws IOException {
        // A null connection from getHttpsURLConnection surfaces here as a NullPointerException,
        // which downloadAndVerify catches. The finally block disconnects even when reading fails.
        HttpsURLConnection connection = getHttpsURLConnection(new URL(urlString));
        connection.setRequestMethod("GET");
        connection.connect();
        try (InputStream is = connection.getInputStream();
             ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) os.write(buffer, 0, len);
            return os.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    public static HttpsURLConnection getHttpsURLConnection(URL url) {
        try {
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            TrustManager[] trustAllCerts = new TrustManager[]{new AcceptAllTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered.
            sslContext.init(null, trustAllCerts, new SecureRandom());
            conn.setHostnameVerifier(new AcceptAllHostnameVerifier());
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            return conn;
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
            // Callers get null when the connection cannot be opened or TLS setup fails.
            return null;
        }
    }

    private static boolean alwaysAccept(String hostname, SSLSession sslSession) {
        return true;
    }

    private static PublicKey loadPublicKeyFromAssets() throws Exception {
        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("trusted_certs/elvatro_public_key.pem");
        // The buffer is sized from available() and filled with a single read call.
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        // Uses the platform default charset. Stripping the header, footer and all whitespace
        // leaves the Base64 body that X509EncodedKeySpec expects.
        String key = new String(buffer);
        key = key.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");

        byte[] decoded = Base64Utils.decode(key);
        java.security.spec.X509EncodedKeySpec spec = new java.security.spec.X509EncodedKeySpec(decoded);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }
}
