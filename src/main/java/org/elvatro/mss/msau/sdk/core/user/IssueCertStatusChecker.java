/*
 * Runs one polling step for an issue-certificate transaction each time it is invoked. While
 * issuer.spendMillis is within timeoutMillis, it fires an asynchronous status request that fills
 * the shared IssueCertResultHolder, then acts on whatever result the holder already has. It reads
 * and writes the issuer's spendMillis, isIssueCertFailed and lastCertInProgressStep on every run.
 * This class ends polling through issuer.terminateCheckIssueCertScheduler.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.service.RAService;

/**
 * Body of {@link CertIssuer}'s check-issue-cert scheduler: queries the issue certificate status,
 * stops the scheduler when the issue is finished or the time is up, and notifies the observer
 * when the progress step advances.
 */
public final class IssueCertStatusChecker implements Runnable {
    public final int timeoutMillis;
    public final String transactionId;
    public final IssueCertResultHolder resultHolder;
    public final CertIssuer.IssueCertObserver observer;
    public final int intervalMillis;
    public final CertIssuer issuer;

    public IssueCertStatusChecker(CertIssuer issuer,
                                  int timeoutMillis,
                                  String transactionId,
                                  IssueCertResultHolder resultHolder,
                                  CertIssuer.IssueCertObserver observer,
                                  int intervalMillis) {
        this.issuer = issuer;
        this.timeoutMillis = timeoutMillis;
        this.transactionId = transactionId;
        this.resultHolder = resultHolder;
        this.observer = observer;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void run() {
        try {
            // The timeout is counted in intervals, not wall time. With spendMillis starting at 0,
            // timeoutMillis 6000 and intervalMillis 2000, the runs that see 0, 2000, 4000 and 6000
            // query the server, and the run that sees 8000 terminates.
            if (issuer.spendMillis <= timeoutMillis) {
                final NetworkCommunicator networkCommunicator = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA);

                // The response lands in resultHolder later, on the network callback, so the holder
                // is what carries results from one run to the next.
                networkCommunicator.executeServiceAsync(
                        networkCommunicator.createService(RAService.class)
                                .getIssueCertStatus(transactionId, issuer.getPreference().getApiBearerToken()),
                        resultHolder);

                // This reads whatever the holder currently has, which may be an earlier response.
                // A null here means no response has arrived yet, so this run only counts toward
                // the timeout.
                final IssueCertTransactionRes result = resultHolder.result;
                if (result == null) {
                    issuer.spendMillis += intervalMillis;
                    // Returning here skips the increment at the end of the method, so this run
                    // still adds intervalMillis only once.
                    return;
                }
                // The step is dereferenced without a null check. A null step throws and lands in
                // the catch, which terminates polling.
                Factory.getLogger().info(issuer.TAG, result.getLastIssueCertInProgressStatus().name());

                if (!issuer.isIssueInProgress(result)) {
                    final int errorCode = result.getTransactionErrorCode();
                    // The failure flag and the last step are stored before terminating, so
                    // terminateCheckIssueCertScheduler receives this run's state rather than an
                    // earlier run's.
                    issuer.isIssueCertFailed = issuer.isIssueFailed(result);
                    issuer.lastCertInProgressStep = result.getLastIssueCertInProgressStatus();

                    Factory.getLogger().info(issuer.TAG, "error code is " + errorCode);
                    issuer.terminateCheckIssueCertScheduler(issuer.isIssueCertFailed, issuer.lastCertInProgressStep, observer);
                }

                // After a termination above, lastCertInProgressStep already equals this step. The
                // forward check below is then false, so the final step is not reported a second
                // time.
                final IssueCertInProgressStep currentStep = result.getLastIssueCertInProgressStatus();

                // only report steps that move forward
                if (currentStep != null && (issuer.lastCertInProgressStep == null || (currentStep.ordinal() > issuer.lastCertInProgressStep.ordinal()))) {
                    // Steps are compared by declaration order in IssueCertInProgressStep. A
                    // forward step is recorded even when observer.isProcessing() is false, so it
                    // is not reported on a later run.
                    issuer.lastCertInProgressStep = currentStep;
                    if (observer.isProcessing()) observer.onIssueCertStatusChanged(issuer.lastCertInProgressStep, transactionId);
                }
            } else {
                // Past the time budget, no request is made. The stored failure flag and step are
                // handed to terminate as they stand.
                issuer.terminateCheckIssueCertScheduler(issuer.isIssueCertFailed, issuer.lastCertInProgressStep, observer);
            }
        } catch (final Exception e) {
            // Any exception, including a failing cast in the holder's callback path or a null
            // step, is logged and ends polling. Control then falls through to the increment below.
            Factory.getLogger().error(issuer.TAG, e);
            issuer.terminateCheckIssueCertScheduler(issuer.isIssueCertFailed, issuer.lastCertInProgressStep, observer);
        }

        issuer.spendMillis += intervalMillis;
    }
}
