/*
 * Wraps an issue-certificate observer so that progress steps reach a single Consumer in
 * non-decreasing order, and failures reach the same Consumer. Steps and failures both arrive as
 * MsauPair values: (step, description) or (error, service providers). Only isProcessing is
 * forwarded to the wrapped observer.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

public final class OrderedCertObserver implements CertIssuer.IssueCertObserver {

    public final Consumer consumer;
    public final CertIssuer.IssueCertObserver observer;
    /**
     * Holds the furthest step forwarded so far. It starts empty and is updated atomically, so
     * concurrent callbacks cannot move it backwards.
     */
    public final AtomicReference<IssueCertInProgressStep> lastStep;

    public OrderedCertObserver(Consumer consumer, CertIssuer.IssueCertObserver observer) {
        this.consumer = consumer;
        this.observer = observer;
        this.lastStep = new AtomicReference<>();
    }

    @Override
    public final boolean isProcessing() {
        return observer.isProcessing();
    }

    @Override
    public final void onFailed(MSAUSDKException error, RAServiceProvidersRes serviceProvidersRes) {
        MsauPair<MSAUSDKException, RAServiceProvidersRes> result = new MsauPair<>(error, serviceProvidersRes);
        // Failures are never filtered by step order and are always passed on.
        consumer.accept(result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onIssueCertStatusChanged(IssueCertInProgressStep issueCertInProgressStep, String description) {
        if (issueCertInProgressStep == null) {
            return;
        }

        // only forward a step if it is not behind the last one already seen
        UnaryOperator<IssueCertInProgressStep> updateFunction = new MinStepOperator(issueCertInProgressStep);
        // The stored value becomes the later of the stored step and the new one. The operator has
        // no side effects, so it can be retried safely under contention.
        IssueCertInProgressStep issueCertInProgressStep1 = lastStep.updateAndGet(updateFunction);
        // Enum constants compare by identity. The new step is forwarded only when it won, which
        // includes a repeat of the same step. For example, with stored ordinal 3 and incoming
        // ordinal 2, the value stays at 3 and the incoming step is dropped.
        if (issueCertInProgressStep1 == issueCertInProgressStep) {
            MsauPair<IssueCertInProgressStep, String> pair = new MsauPair<>(issueCertInProgressStep, description);
            consumer.accept(pair);
        } else {
            System.out.println("Ignored out-of-order state: " + issueCertInProgressStep);
        }
    }
}
