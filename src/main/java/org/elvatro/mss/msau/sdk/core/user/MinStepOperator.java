/*
 * OrderedCertObserver applies this through AtomicReference.updateAndGet, so the stored step can
 * only move forward by enum ordinal.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.UnaryOperator;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

/**
 * Keeps whichever step is further along: the current one or minStep.
 */
public final class MinStepOperator implements UnaryOperator {

	public final IssueCertInProgressStep minStep;

	public MinStepOperator(IssueCertInProgressStep minStep) {
		this.minStep = minStep;
	}

	@Override
	public final Object apply(Object o) {
		IssueCertInProgressStep currentStep = (IssueCertInProgressStep) o;

		// If no step has been seen yet, minStep wins. For example, current ordinal 2 with minStep
		// 4 gives 4, while equal ordinals keep the current step.
		if (currentStep == null) {
			return minStep;
		}
		if (minStep.ordinal() > currentStep.ordinal()) {
			return minStep;
		}
		return currentStep;
	}

}
