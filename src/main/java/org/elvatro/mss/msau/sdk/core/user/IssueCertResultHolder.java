package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;

/**
 * Holds the latest result of the scheduled issue-cert status check.
 */
public final class IssueCertResultHolder implements NetworkCommunicator.NetworkCallListener {
    /**
     * Volatile so the checker's run sees the value written by the network callback. The value is
     * only ever replaced by a non-null response, so after the first success it never returns to
     * null.
     */
    public volatile IssueCertTransactionRes result;

    @Override
    public final void onCallSuccessful(Object objResponse) {
        final IssueCertTransactionRes response = (IssueCertTransactionRes) objResponse;
        if (response != null) {
            result = response;
        }
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        // Ignored; the scheduler queries the status again on its next run.
    }

    @Override
    public final void onCallHttpError(int httpErrorCode, String errorBody) {
        // Ignored; the scheduler queries the status again on its next run.
    }
}
