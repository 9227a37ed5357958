/*
 * Passes a ticket-use call's outcome to one Consumer as a single value. The value is an
 * ElvatroTicketUseDTO on success, the Throwable on failure, or an MsauPair on an HTTP error.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;

public final class TicketUseCallback implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public TicketUseCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallSuccessful(Object response) {
        // A response that is not a ElvatroTicketUseDTO throws ClassCastException here.
        ElvatroTicketUseDTO allKeysDto = (ElvatroTicketUseDTO) response;
        callback.accept(allKeysDto);
    }

    @Override
    public void onCallFailed(Throwable exception) {
        callback.accept(exception);
    }

    @Override
    public void onCallHttpError(int statusCode, String errorMessage) {
        // The status code is boxed into the pair together with the message, so the consumer gets
        // both as one object.
        callback.accept(new MsauPair(statusCode,errorMessage));
    }
}
