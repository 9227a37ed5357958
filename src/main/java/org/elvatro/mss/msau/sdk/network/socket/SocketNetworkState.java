package org.elvatro.mss.msau.sdk.network.socket;

/**
 * State of the gateway connection.
 */
public enum SocketNetworkState {
    CONNECTION_ESTABLISHED,
    HANDSHAKE_DONE,
    CONNECTION_FAILED,
    SESSION_EXPIRED,
    USER_NOT_PRESENT
}
