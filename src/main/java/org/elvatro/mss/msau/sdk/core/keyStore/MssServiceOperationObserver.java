/*
 * Combines the five observer interfaces so one implementation can receive every operation
 * callback.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

public interface MssServiceOperationObserver
        extends MssCertificateObserver, MssKeyObserver,
        MssSigningObserver, MssDelayedRequestObserver, MssMessageObserver {
}
