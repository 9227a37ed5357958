package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Base of the replies the phone sends to the gateway (Gson JSON). messageId is set to the id of
 * the request being answered; success is false only for {@link SocketErrorRes}.
 */
public class SocketCommonRes {
    private SocketMessageType messageType;
    private String messageId;
    private boolean success;

    public SocketCommonRes(SocketMessageType messageType, String messageId) {
        this.messageType = messageType;
        this.messageId = messageId;
        this.success = true;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }
}
