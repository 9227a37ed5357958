/*
 * Receives whether the gateway connection check found the socket connected.
 */
package org.elvatro.mss.msau.sdk.network.socket;

/**
 * Answer to {@link WebSocketConnectionHandler#isConnected(ConnectionCallback)}.
 */
public interface ConnectionCallback {

    void onConnected();

    void onDisconnected();
}
