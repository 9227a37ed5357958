/*
 * Adapts a network call's three outcomes onto one Consumer: a failure passes the Throwable, an
 * HTTP error passes an MsauPair of status code and message, and a success passes the response cast
 * to CertKeyDto. The receiver must tell the cases apart by runtime type.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

public final class ConsumerCallListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer consumer;

    public ConsumerCallListener(Consumer certKeyDto) {
        super();
        this.consumer = certKeyDto;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        consumer.accept(throwable);
    }

    @Override
    public final void onCallHttpError(int code, String message) {
        MsauPair<Integer, String> msauPair =  new MsauPair<>(code, message);
        consumer.accept(msauPair);
    }

    @Override
    public final void onCallSuccessful(Object response) {
        CertKeyDto certKeyDto = (CertKeyDto) response;
        consumer.accept(certKeyDto);
    }
}
