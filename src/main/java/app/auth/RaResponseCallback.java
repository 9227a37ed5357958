/*
 * Passes a generic RA network call's outcome to one Consumer: a BaseRAResponse on success, the
 * Throwable on failure, or an MsauPair of status code and message on an HTTP error. The consumer
 * tells them apart by runtime type.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;

public final class RaResponseCallback implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public RaResponseCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallSuccessful(Object response) {
        BaseRAResponse allKeysDto = (BaseRAResponse) response;
        callback.accept(allKeysDto);
    }

    @Override
    public void onCallFailed(Throwable exception) {
        callback.accept(exception);
    }

    @Override
    public void onCallHttpError(int statusCode, String errorMessage) {
        callback.accept(new MsauPair(statusCode,errorMessage));
    }
}
