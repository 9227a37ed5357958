package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

/**
 * First message of the phone on a new socket: the socket token of the logged-in user, the
 * user's uuid and phone number.
 */
public class SocketHandshakeReq extends SocketCommonReq {
    private String socketJwt;
    private String phoneNum;

    public SocketHandshakeReq(String socketJwt, String uuid, String phoneNum) {
        super(SocketMessageType.HANDSHAKE, uuid);
        this.socketJwt = socketJwt;
        this.phoneNum = phoneNum;
    }
}
