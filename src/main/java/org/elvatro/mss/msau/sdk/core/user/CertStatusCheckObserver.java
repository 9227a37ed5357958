/*
 * Checks certificates one at a time from the head of a list. A GOOD or UNKNOWN status is reported
 * at once with the head; any other status drops the head and checks the rest. The last
 * certificate's status is reported whatever it is, and the list must not be empty.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.List;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;

public final class CertStatusCheckObserver implements UserRepoImpl.CertStatusObserver {

    public final ICertificatesStatusObserver observer;

    public final List certs;

    public final UserRepoImpl userRepo;

    public CertStatusCheckObserver(final UserRepoImpl userRepo, final List certs,
            final ICertificatesStatusObserver observer) {
        this.observer = observer;
        this.certs = certs;
        this.userRepo = userRepo;
    }

    @Override
    public final void onCertStatusExtracted(final CertInfo.CertValidationStatus certValidationStatus) {
        if (Objects.equals(certValidationStatus, CertInfo.CertValidationStatus.UNKNOWN)
                || Objects.equals(certValidationStatus, CertInfo.CertValidationStatus.GOOD)) {
            this.observer.onStatusChecked(certValidationStatus, (ICertInfo) this.certs.get(0));
            return;
        }
        if (this.certs.size() > 1) {
            // This changes the caller's list: with [A, B] and another status for A, A is removed
            // and [B] is checked next.
            certs.remove(0);
            this.userRepo.checkCertsStatus(this.certs, this.observer);
        } else {
            this.observer.onStatusChecked(certValidationStatus, (ICertInfo) this.certs.get(0));
        }
    }
}
