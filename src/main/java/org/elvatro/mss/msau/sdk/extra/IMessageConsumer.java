package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * Receives the messages of the web socket gateway.
 */
public interface IMessageConsumer {

    /**
     * Returns true when the message was consumed, so no later consumer sees it.
     */
    boolean processReceivedMessage(String message);

    void onHandshakeDone(WebSocketConnectionHandler connectionHandler);

    void onDisconnected();
}
