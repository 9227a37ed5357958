package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates;

import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/**
 * Holds the click callback of the certificates list (CertificateListAdapter).
 */
public final class CertificatesAdapter {

    public interface ClickListener {
        void onCertificateClick(ICertInfo certInfo);
    }
}
