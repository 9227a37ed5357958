package callback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;

/**
 * Certificate status callback of the menu screen. Kind 1 is the only one in use: the status is
 * shown on the menu's certificate card.
 */
public final class ValidationStatusCallback implements ICertificatesStatusObserver {
    public final int kind;
    public final KeshavarziMenuActivity activity;

    public ValidationStatusCallback(int kind, KeshavarziMenuActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStatusChecked(CertInfo.CertValidationStatus status, ICertInfo certInfo) {
        activity.updateCertificateStatus(status, certInfo);
    }
}
