package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.UUID;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Base of the gateway requests (Gson JSON). The server sends messageId, messageType, datetime (ms),
 * timeout (s) and uuid; receivedDatetime is the local time the object was made, kept when the
 * request is archived and read back.
 */
public class SocketCommonReq {
    private String messageId;
    private SocketMessageType messageType;
    private long datetime;
    private long receivedDatetime = System.currentTimeMillis();
    private int timeout;
    private String uuid;

    public SocketCommonReq() {
    }

    /**
     * A request made by the phone, with a new message id.
     */
    protected SocketCommonReq(SocketMessageType messageType, String uuid) {
        this.messageId = UUID.randomUUID().toString();
        this.messageType = messageType;
        this.datetime = System.currentTimeMillis();
        this.uuid = uuid;
    }

    public String getMessageId() {
        return messageId;
    }

    public SocketMessageType getMessageType() {
        return messageType;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getReceivedDatetime() {
        return receivedDatetime;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUuid() {
        return uuid;
    }
}
