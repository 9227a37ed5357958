package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketLogReq extends SocketCommonReq {
    /**
     * Id of the logged transaction (the message id of the request it answered).
     */
    private String id;

    public String getId() {
        return id;
    }
}
