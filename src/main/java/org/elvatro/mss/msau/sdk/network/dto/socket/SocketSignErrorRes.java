package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

/**
 * The outcome of a local sign (MSAU.signMessageLocally) that failed: no signature, isSuccess()
 * false, and the error's code and message.
 */
public class SocketSignErrorRes extends SocketSignRes {
    private final ErrorCode errorCode;
    private final String errorMessage;

    public SocketSignErrorRes(String messageId, ErrorCode errorCode, String errorMessage) {
        super(messageId, null);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        setSuccess(false);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
