package org.elvatro.mss.msau.sdk.network.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;

/**
 * Receives the reply to a gateway request.
 */
@FunctionalInterface
public interface SocketCallback<T extends SocketCommonRes> {

    void success(T result);

    /**
     * Unless overridden, the error goes to {@link #success} as a {@link SocketErrorRes}; its
     * message id is filled in where the reply is matched to its request. Only the gateway's reply
     * callbacks, which take any SocketCommonRes, rely on this; a local sign's callback gets a
     * SocketSignErrorRes from MSAU.signMessageLocally instead.
     */
    @SuppressWarnings("unchecked")
    default void error(ErrorCode errorCode, String message) {
        success((T) new SocketErrorRes(null, errorCode.getCodeValue(), message, null));
    }
}
