package org.elvatro.mss.msau.sdk.model.config;

/**
 * Timings of the web socket connection to the gateway.
 */
public class WebSocketConnectionConfig {
    private int heartBeatIntervalMillis;
    private int checkConnectionIntervalMillis;
    private int httpUpgardeTimoutMillis;
    /**
     * Heartbeats left unanswered before the connection is made again.
     */
    private int maxNoOfUnacknowledgedHeartbeat;

    public int getHeartBeatIntervalMillis() {
        return heartBeatIntervalMillis;
    }

    public int getCheckConnectionIntervalMillis() {
        return checkConnectionIntervalMillis;
    }

    public int getHttpUpgardeTimoutMillis() {
        return httpUpgardeTimoutMillis;
    }

    public int getMaxNoOfUnacknowledgedHeartbeat() {
        return maxNoOfUnacknowledgedHeartbeat;
    }
}
