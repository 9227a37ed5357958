package io.sentry;

import java.util.TimerTask;

import org.elvatro.mss.msau.sdk.network.socket.ConnectionCallback;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * Project timer task under a library-looking name (not Sentry code). Kind 3, scheduled by
 * {@link WebSocketConnectionHandler#isConnected}: when no heartbeat answer has reached the waiting
 * callback in time, it is answered "disconnected" and cleared.
 */
public final class m_2 extends TimerTask {

    public final int kind;
    public final WebSocketConnectionHandler handler;

    public m_2(int kind, WebSocketConnectionHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ConnectionCallback callback = handler.connectionCallback;
            if (callback != null) {
                handler.connectionCallback = null;
                callback.onDisconnected();
            }
        }
    }
}
