package org.elvatro.mss.msau.sdk.network.socket;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.extra.IDispatcherConnector;

/**
 * Keeps the gateway connection up. It creates the socket, sends a heartbeat every
 * heartBeatIntervalMillis while the socket is ready, and creates the socket again when it is not
 * ready or when maxNoOfUnacknowledgedHeartbeat heartbeats are still unanswered. A new socket gets
 * checkConnectionIntervalMillis to open before it is replaced. Runs until {@link #stopped} is set.
 */
public class HeartBeatThread extends Thread {

    /**
     * The heartbeat request. The gateway answers {"messageType":"HEARTBEAT","connected":true|false}.
     */
    static final String HEARTBEAT_MESSAGE = "{\"messageType\":\"HEARTBEAT\"}";

    private final WebSocketConnectionHandler handler;
    private final IDispatcherConnector connector;
    private final Object lock = new Object();
    public volatile boolean stopped = false;

    public HeartBeatThread(WebSocketConnectionHandler handler, IDispatcherConnector connector) {
        this.handler = handler;
        this.connector = connector;
    }

    @Override
    public void run() {
        long lastConnectMillis = 0;
        while (!stopped) {
            try {
                boolean unanswered = handler.noOfUnacknowledgedHeartbeat >= handler.maxNoOfUnacknowledgedHeartbeat;
                if (handler.isSocketReady() && !unanswered) {
                    if (connector.sendMessage(HEARTBEAT_MESSAGE)) {
                        handler.noOfUnacknowledgedHeartbeat++;
                    }
                } else if (!stopped && System.currentTimeMillis() - lastConnectMillis >= handler.checkConnectionIntervalMillis) {
                    if (unanswered) {
                        Factory.getLogger().info(handler.TAG, "No answer to " + handler.noOfUnacknowledgedHeartbeat + " heartbeats, reconnecting");
                    }
                    handler.initializeWebSocket();
                    handler.noOfUnacknowledgedHeartbeat = 0;
                    lastConnectMillis = System.currentTimeMillis();
                }
            } catch (Exception e) {
                Factory.getLogger().error(handler.TAG, e);
            }
            synchronized (lock) {
                try {
                    if (!stopped) {
                        lock.wait(handler.heartBeatIntervalMillis);
                    }
                } catch (InterruptedException e) {
                    Factory.getLogger().warning(handler.TAG, e);
                }
            }
        }
        Factory.getLogger().info(handler.TAG, "Heartbeat thread stopped");
    }

    /**
     * Ends the current wait, so the next heartbeat goes out now.
     */
    public void reset() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
