package org.elvatro.mss.msau.sdk.core.keyStore;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

public interface MssCertificateObserver {

    /**
     * The certificate has been successfully imported. The argument 'certInfo' is the information of the imported
     * certificate
     *
     * @param certInfo This is the information of the imported certificate
     */
    default void onImportCert(CertInfo certInfo) {

    }

}
