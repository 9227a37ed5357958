package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

/**
 * Gateway answer to a heartbeat; connected is false when the gateway no longer holds this
 * client's session.
 */
public class SocketHeartBeatRes {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
