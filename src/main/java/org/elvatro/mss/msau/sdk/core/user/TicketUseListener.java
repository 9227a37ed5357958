package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;

/**
 * All three outcomes go to one consumer, which tells them apart by type: a Throwable, an MsauPair
 * of HTTP code and error body, or a ElvatroTicketUseDTO.
 */
public final class TicketUseListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer<Object> callback;

    public TicketUseListener(Consumer<Object> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        callback.accept(throwable);
    }

    @Override
    public final void onCallHttpError(int httpErrorCode, String errorBody) {
        callback.accept(new MsauPair<>(httpErrorCode, errorBody));
    }

    @Override
    public final void onCallSuccessful(Object objResponse) {
        callback.accept((ElvatroTicketUseDTO) objResponse);
    }
}
