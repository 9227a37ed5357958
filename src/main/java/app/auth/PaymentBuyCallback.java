/*
 * Passes each outcome of a payment-buy network call to one Consumer, told apart only by type. A
 * success gives a PaymentBuyResDTO, a failure gives the raw Throwable, and an HTTP error gives an
 * MsauPair of status code and message.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;

public final class PaymentBuyCallback implements NetworkCommunicator.NetworkCallListener {

    public final Consumer callback;

    public PaymentBuyCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallSuccessful(Object response) {
        PaymentBuyResDTO allKeysDto = (PaymentBuyResDTO) response;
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
