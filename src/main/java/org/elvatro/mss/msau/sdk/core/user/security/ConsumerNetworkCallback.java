/*
 * Forwards every outcome of a network call to one untyped Consumer, so the receiver must tell
 * results apart by type: a GeneralPaymentStatusDtoRes on success, the Throwable on failure, or an
 * MsauPair of status code and body on an HTTP error.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentStatusDtoRes;

final public class ConsumerNetworkCallback implements NetworkCommunicator.NetworkCallListener {

    public final Consumer consumer;

    public ConsumerNetworkCallback(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onCallSuccessful(Object response) {
        // The cast throws ClassCastException if the success response is of any other type.
        GeneralPaymentStatusDtoRes generalPaymentStatusDto = (GeneralPaymentStatusDtoRes) response;
        consumer.accept(generalPaymentStatusDto);
    }

    @Override
    public void onCallFailed(Throwable t) {
        consumer.accept(t);
    }

    @Override
    public void onCallHttpError(int responseCode, String body) {
        MsauPair<Integer, String> errorResponse = new MsauPair<>(responseCode, body);
        consumer.accept(errorResponse);
    }
}
