package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * Both callbacks default to no-ops, so ignoring certificate events needs no code.
 */
public interface UserCertificateObserver {
    /**
     * when certificate issued successfully
     *
     * @param certInfo cert info
     */
    default void onCertIssued(CertInfo certInfo) {
        /* empty */
    }

    /**
     * when issuing certificate process failed
     *
     * @param reason failed reason
     */
    default void onCertIssueFailed(String reason) {
        /* empty */
    }
}
