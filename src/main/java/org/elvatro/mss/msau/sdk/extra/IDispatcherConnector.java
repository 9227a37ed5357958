package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

/**
 * Connection to the dispatcher (the web gateway).
 */
public interface IDispatcherConnector {

    SocketNetworkState getSocketNetworkState();

    /**
     * @return false when the socket is not ready and the message was not sent
     */
    boolean sendMessage(String message);
}
