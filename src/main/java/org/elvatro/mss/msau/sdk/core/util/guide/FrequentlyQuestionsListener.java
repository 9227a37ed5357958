/*
 * Callback pair: a successful guide lookup delivers an MssAppGuideResult to onSuccess, and a
 * failure delivers an MSAUSDKException to onFailed.
 */
package org.elvatro.mss.msau.sdk.core.util.guide;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;

/**
 * Result of FrequentlyQuestions.getQuestions.
 */
public interface FrequentlyQuestionsListener {

    void onSuccess(MssAppGuideResult result);

    void onFailed(MSAUSDKException exception);
}
