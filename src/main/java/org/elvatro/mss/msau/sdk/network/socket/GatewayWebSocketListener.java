/*
 * Receives OkHttp WebSocket events, keeps a readiness flag and forwards lifecycle events and text
 * frames to a single observer. The flag turns true on open and false on closing, closed or
 * failure. Text frames are passed to the observer unparsed, while binary frames are only logged.
 */
package org.elvatro.mss.msau.sdk.network.socket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.elvatro.mss.msau.sdk.context.Factory;

public  class GatewayWebSocketListener extends WebSocketListener {

    private String TAG = this.getClass().getName();
    /**
     * True only from onOpen until the next onClosing, onClosed or onFailure.
     */
    private boolean socketReady = false;

    private final SocketMessageObserver socketMessageObserver;

    public GatewayWebSocketListener(SocketMessageObserver parser) {
        this.socketMessageObserver = parser;
    }

    public boolean isSocketReady() {
        return socketReady;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Factory.getLogger().info(TAG, "CLOSE on web socket :: " + code + " " + reason);

        this.socketReady = false;
        socketMessageObserver.onSocketClose();
    }


    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Factory.getLogger().info(TAG, "CLOSING on web socket :: " + code + " " + reason);

        this.socketReady = false;
        socketMessageObserver.onSocketClosing();
    }


    @Override
    public void onFailure(WebSocket webSocket, Throwable e, Response response) {
        // Cleared before the observer runs, so the observer already sees the socket as not ready.
        this.socketReady = false;
        // If the observer throws, the info log is skipped. Reading the body with string() consumes
        // it. Either failure is caught here so that the error log below still runs.
        try {
            socketMessageObserver.onFailure(e);
            Factory.getLogger().info(TAG, "Failure on web socket :: " + (response != null ? response.code() : "NULL") + "  " + (response != null && response.body() != null ? response.body().string() : "NULL") );
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        Factory.getLogger().error(TAG, e);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Factory.getLogger().debug(TAG, "MESSAGE TEXT on web socket :: %s", text);
        // All parsing and handling of the text happens in the observer.
        socketMessageObserver.parseSocketMessage(webSocket, text);
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Factory.getLogger().debug(TAG, "OPEN web socket :: ");
        this.socketReady = true;
        socketMessageObserver.onSocketOpen();
    }


    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are logged as hex and never forwarded to the observer.
        Factory.getLogger().info(TAG, "MESSAGE BYTES on web socket :: " + bytes.hex());
    }


    /**
     * Implemented by the socket owner to react to connection lifecycle changes and incoming text
     * frames.
     */
    public interface SocketMessageObserver{
        void onSocketClose();

        void onSocketClosing();

        void parseSocketMessage(WebSocket webSocket, String text);

        void onSocketOpen();

        void onFailure(Throwable e);
    }
}
