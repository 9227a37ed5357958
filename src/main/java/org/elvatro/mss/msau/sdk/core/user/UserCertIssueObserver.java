/*
 * Relays cert issuing results to UserManager. A failure is reported through notifyCertIssueFailed
 * with only the exception's message, progress steps are ignored, and isProcessing always returns
 * false.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class UserCertIssueObserver implements CertIssuer.IssueCertObserver {

    public final UserManager userManager;

    public UserCertIssueObserver(final UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final boolean isProcessing() {
        return false;
    }

    @Override
    public final void onFailed(final MSAUSDKException throwable,
            final RAServiceProvidersRes raServiceProviders) {
        // The RAServiceProvidersRes argument is dropped, so only the message text reaches
        // UserManager.
        this.userManager.notifyCertIssueFailed(throwable.getMessage());
    }

    @Override
    public final void onIssueCertStatusChanged(final IssueCertInProgressStep step, final String
            message) {
    }
}
