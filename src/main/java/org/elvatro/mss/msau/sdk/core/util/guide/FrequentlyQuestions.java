/*
 * Loads a guide JSON file from the network on a background path and delivers the result to a
 * listener. getQuestions passes ThreadBridgeMsau two ResultConsumer objects, one wrapping this
 * instance and one wrapping the listener. requestQuestions builds a NetworkCommunicator from
 * ConfigurationManager and device settings, then sends the request asynchronously with a
 * GuideResultCallback that feeds a Consumer. handleQuestionsResult then routes the produced object
 * to onFailed or onSuccess.
 */
package org.elvatro.mss.msau.sdk.core.util.guide;

import app.dispatch2.ResultConsumer;

import net.GuideResultCallback;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.service.GuideService;

public class FrequentlyQuestions {
    
    private static FrequentlyQuestions INSTANCE = null;

    // Entry points invoked by ResultConsumer.
    public static void runRequestQuestions(FrequentlyQuestions frequentlyQuestions, Consumer consumer) {
        frequentlyQuestions.requestQuestions(consumer);
    }

    public static void runHandleQuestionsResult(FrequentlyQuestionsListener frequentlyQuestionsListener, Object obj) {
        handleQuestionsResult(frequentlyQuestionsListener, obj);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. The null check
     * is not synchronized.
     */
    public static FrequentlyQuestions getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FrequentlyQuestions();
        }
        return INSTANCE;
    }

    private void requestQuestions(final Consumer consumer) {
        // The base URL, TLS certificates and pinning flags all come from configuration.
        // ConfigurationManager's remote configuration and the device context must therefore be
        // available before this runs.
        NetworkCommunicator networkCommunicator = new NetworkCommunicator(ConfigurationManager.getInstance().getConfigBaseUrl(), "", 15, ConfigurationManager.getInstance().getRemoteConfiguration().getApplicationProviderConfig().getTlsCerts(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true);
        GuideService guideService = networkCommunicator.createService(GuideService.class);
        // Example: a config path of "a/b/config.json" gives "a/b/guide.json". With no slash,
        // lastIndexOf is -1, substring(0, 0) is empty, and the request path becomes just
        // "guide.json".
        int lastIndexOf = ConfigurationManager.getInstance().getConfigPathUrl().lastIndexOf('/');
        // The guide file sits next to the configuration file.
        networkCommunicator.executeServiceAsync(guideService.getFrequentlyAskedQuestions(ConfigurationManager.getInstance().getConfigPathUrl().substring(0, lastIndexOf + 1) + "guide.json"), new GuideResultCallback(networkCommunicator, consumer));
    }

    /**
     * Anything that is not an MSAUSDKException is cast to MssAppGuideResult, so another type
     * throws ClassCastException. A null obj takes the success branch, because instanceof is false
     * for null.
     */
    private static void handleQuestionsResult(FrequentlyQuestionsListener frequentlyQuestionsListener, Object obj) {
        if (obj instanceof MSAUSDKException) {
            frequentlyQuestionsListener.onFailed((MSAUSDKException) obj);
        } else {
            frequentlyQuestionsListener.onSuccess((MssAppGuideResult) obj);
        }
    }

    public void getQuestions(FrequentlyQuestionsListener frequentlyQuestionsListener) {
        // Returns at once; the listener is called later, from whatever thread ThreadBridgeMsau
        // uses.
        ThreadBridgeMsau.getInstance().runAsync(new ResultConsumer(4, this), new ResultConsumer(5, frequentlyQuestionsListener));
    }
}
