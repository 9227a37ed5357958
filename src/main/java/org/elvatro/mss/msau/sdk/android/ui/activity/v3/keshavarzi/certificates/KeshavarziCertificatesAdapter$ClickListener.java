package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates;

import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/**
 * Click on a certificate row of the certificates list (CertificatesAdapter).
 */
public interface KeshavarziCertificatesAdapter$ClickListener {
    void onCertificateClick(ICertInfo certInfo);
}
