package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Error reply to a request: messageType is the request's type, errorCode an ErrorCode value.
 */
public class SocketErrorRes extends SocketCommonRes {
    private int errorCode;
    private String errorMessage;

    public SocketErrorRes(SocketMessageType messageType, int errorCode, String errorMessage, String messageId) {
        super(messageType, messageId);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        setSuccess(false);
    }
}
