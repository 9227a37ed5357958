/*
 * Turns NetworkCommunicator's three call outcomes into one Consumer call each. Transport failures
 * and HTTP errors are both turned into an MSAUSDKException by the communicator, so the consumer
 * receives either an exception or a result and must tell them apart by type.
 */
package net;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

/**
 * Sends every outcome of the guide request to one Consumer: failures arrive as MSAUSDKException,
 * success as the MssAppGuideResult.
 */
public final class GuideResultCallback implements NetworkCommunicator.NetworkCallListener {
    public final NetworkCommunicator communicator;
    /**
     * Raw Consumer, because it receives both exceptions and results; a receiver has to check with
     * instanceof.
     */
    public final Consumer callback;

    public GuideResultCallback(NetworkCommunicator communicator, Consumer callback) {
        this.communicator = communicator;
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        // The communicator that ran the call does the mapping, so this class holds no error rules
        // of its own.
        MSAUSDKException exception = communicator.convertNetworkThrowable(throwable);
        callback.accept(exception);
    }

    @Override
    public final void onCallHttpError(int statusCode, String body) {
        MSAUSDKException exception = communicator.convertHttpStatusCodeOrBodyToException(statusCode, body);
        callback.accept(exception);
    }

    @Override
    public final void onCallSuccessful(Object result) {
        // The cast throws ClassCastException for any other result type, before the consumer is
        // called.
        callback.accept((MssAppGuideResult) result);
    }
}
