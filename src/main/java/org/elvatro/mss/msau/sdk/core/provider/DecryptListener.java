/*
 * Turns a key store decrypt result into one value for a Consumer. On success the plaintext is
 * Base64-encoded and wrapped, with the request's message id, in a SocketDecryptRes. On failure
 * only the error message string is passed on.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import app.encoding.Base64Utils;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptRes;

public final class DecryptListener extends DefaultKeyStoreActionListener {
    public final Consumer consumer;
    public final SocketDecryptReq request;

    public DecryptListener(Consumer consumer, SocketDecryptReq request) {
        this.consumer = consumer;
        this.request = request;
    }

    @Override
    public final void onDecryptSuccessfully(byte[] decryptedData) {
        SocketDecryptRes decryptRes = new SocketDecryptRes(Base64Utils.encode(decryptedData), request.getMessageId());
        consumer.accept(decryptRes);
    }

    @Override
    public final void onFailure(ErrorCode errorCode, String errorMessage) {
        // The error code is dropped, so the consumer gets either a SocketDecryptRes or a String
        // and must tell them apart by type.
        consumer.accept(errorMessage);
    }
}
