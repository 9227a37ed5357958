package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

/**
 * Gateway answer to the handshake: errorCode is an ErrorCode value (OK on success) and
 * identifier the id the gateway gave this client.
 */
public class SocketHandshakeRes {
    private int errorCode;
    private String identifier;

    public int getErrorCode() {
        return errorCode;
    }

    public String getIdentifier() {
        return identifier;
    }
}
