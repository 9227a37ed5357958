/*
 * Supplies the hostname check for HTTPS connections by deferring to SecureVerifier.verifyHostname,
 * which returns true for every hostname and session.
 */
package org.elvatro.mss.msau.sdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return SecureVerifier.verifyHostname(hostname, session);
    }
}
