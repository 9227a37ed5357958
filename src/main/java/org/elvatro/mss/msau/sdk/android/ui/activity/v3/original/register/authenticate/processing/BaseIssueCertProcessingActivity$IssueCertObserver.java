/*
 * Callback contract for certificate issuance progress: one method reports each new step, and the
 * other reports that processing has finished.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public interface BaseIssueCertProcessingActivity$IssueCertObserver {
    void onProcessingDone();

    void onStepChanged(IssueCertInProgressStep issueCertInProgressStep);
}
