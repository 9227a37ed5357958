/*
 * Local stand-in for the tests and the example host: the WebSocket gateway (serverList.webGateway).
 * It checks the socket JWT of each HANDSHAKE with the auth stand-in, answers HEARTBEATs (connected
 * only for a socket whose handshake it accepted and that is still its user's latest), keeps the
 * phone's last CLIENT_STATUS, pushes requests to a user's phone (the RA's, and those a test or the
 * example sends with the methods below; a request for a user who is not connected waits for the
 * next handshake) and completes each request's future with the reply of the same messageId (a
 * postponed request's later reply completes laterReply).
 */
package org.elvatro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.DataCodingScheme;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

import static org.elvatro.stub.server.LocalServers.string;

public final class GatewayServer extends LocalServers.Server {

    /** Seconds the phone gets to answer a request (its PIN dialog stays at most this long). */
    private static final int REQUEST_TIMEOUT_SECONDS = 120;

    private final AuthServer auth;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();            // by uuid, after handshake
    private final Map<String, List<JsonObject>> waiting = new ConcurrentHashMap<>();    // by uuid, not sent yet
    private final Map<String, CompletableFuture<JsonObject>> pending = new ConcurrentHashMap<>(); // by messageId
    private final Map<String, JsonObject> clientStatus = new ConcurrentHashMap<>();     // by uuid
    private volatile boolean reachable = true;
    private final Map<String, CompletableFuture<JsonObject>> laterReplies = new ConcurrentHashMap<>(); // by messageId

    GatewayServer(AuthServer auth) {
        this.auth = auth;
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/";
    }

    // ---- for tests, the example host and the RA stand-in ----

    /** Whether the user's phone holds a socket that passed the handshake. */
    public boolean isConnected(String uuid) {
        return sessions.containsKey(uuid);
    }

    /**
     * false: the gateway closes the sockets of its users and refuses new ones, as when the phone's
     * network is down; true: it takes sockets again.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            for (Session session : sessions.values()) {
                session.socket.close(1001, "unreachable");
            }
            sessions.clear();
        }
    }

    /** The phone's last CLIENT_STATUS message (keys, archivedTransactionIds), or null. */
    public JsonObject clientStatus(String uuid) {
        return clientStatus.get(uuid);
    }

    /**
     * Pushes a request of this type with these fields to the user's phone and returns its reply:
     * {"messageType", "messageId", "success": true, …fields} or, on failure, "success": false with
     * "errorCode" (an ErrorCode value) and "errorMessage".
     */
    public synchronized CompletableFuture<JsonObject> send(String uuid, SocketMessageType type, JsonObject fields) {
        JsonObject request = fields.deepCopy();
        String messageId = UUID.randomUUID().toString();
        request.addProperty("messageId", messageId);
        request.addProperty("messageType", type.name());
        request.addProperty("uuid", uuid);
        request.addProperty("datetime", System.currentTimeMillis());
        if (!request.has("timeout")) {
            request.addProperty("timeout", REQUEST_TIMEOUT_SECONDS);
        }
        CompletableFuture<JsonObject> reply = new CompletableFuture<>();
        pending.put(messageId, reply);
        Session session = sessions.get(uuid);
        if (session == null || !session.socket.send(request.toString())) {
            waiting.computeIfAbsent(uuid, key -> new ArrayList<>()).add(request);
        }
        return reply;
    }

    /** The reply a postponed request gets later, when the user answers it from the requests list. */
    public CompletableFuture<JsonObject> laterReply(String messageId) {
        return laterReplies.get(messageId);
    }

    public CompletableFuture<JsonObject> generateKeyPair(String uuid, String msisdn, KeyType keyType, String displayMessage) {
        JsonObject fields = new JsonObject();
        fields.addProperty("msisdn", msisdn);
        fields.addProperty("keyType", keyType.name());
        fields.addProperty("displayMessage", displayMessage);
        fields.addProperty("displayMessageContentType", ContentType.TEXT_UTF8.name());
        return send(uuid, SocketMessageType.GENERATE_KEY_PAIR, fields);
    }

    /**
     * displayMessage is text for TEXT_UTF8, Base64 PDF for FILE_PDF, or a path under the DSS
     * wrapper (DssServer.addDocument) for URL_LINK.
     */
    public CompletableFuture<JsonObject> sign(String uuid, int keyId, String dtbsBase64, SignMechanism mechanism,
                                              ContentType displayType, String displayMessage, SocketSignReq.RequestMode mode) {
        JsonObject fields = new JsonObject();
        fields.addProperty("keyId", keyId);
        fields.addProperty("dtbs", dtbsBase64);
        fields.addProperty("dtbsContentType", displayType.name());
        fields.addProperty("signMechanism", mechanism.name());
        fields.addProperty("displayMessage", displayMessage);
        fields.addProperty("displayMessageContentType", displayType.name());
        fields.addProperty("requestMode", mode.name());
        fields.add("previousSigners", new JsonArray());
        return send(uuid, SocketMessageType.SIGN, fields);
    }

    public CompletableFuture<JsonObject> decrypt(String uuid, int keyId, String encryptedDataBase64, String displayMessage) {
        JsonObject fields = new JsonObject();
        fields.addProperty("keyId", keyId);
        fields.addProperty("encryptedData", encryptedDataBase64);
        fields.addProperty("dcs", DataCodingScheme.UCS2.name());
        fields.addProperty("displayMessage", displayMessage);
        return send(uuid, SocketMessageType.DECRYPT, fields);
    }

    public CompletableFuture<JsonObject> deleteKey(String uuid, int keyId, boolean pinRequired, String displayMessage) {
        JsonObject fields = new JsonObject();
        fields.addProperty("keyId", keyId);
        fields.addProperty("isPinRequired", pinRequired);
        fields.addProperty("dcs", DataCodingScheme.UCS2.name());
        fields.addProperty("displayMessage", displayMessage);
        return send(uuid, SocketMessageType.DELETE_KEY, fields);
    }

    public CompletableFuture<JsonObject> showMessage(String uuid, boolean pinRequired, String displayMessage) {
        JsonObject fields = new JsonObject();
        fields.addProperty("isPinRequired", pinRequired);
        fields.addProperty("dcs", DataCodingScheme.UCS2.name());
        fields.addProperty("displayMessage", displayMessage);
        return send(uuid, SocketMessageType.SHOW_MESSAGE, fields);
    }

    public CompletableFuture<JsonObject> importCert(String uuid, int keyId, String certificateBase64, String issuerCertificateBase64) {
        JsonObject fields = new JsonObject();
        fields.addProperty("keyId", keyId);
        fields.addProperty("certificateBase64", certificateBase64);
        fields.addProperty("issuerCertificateBase64", issuerCertificateBase64);
        return send(uuid, SocketMessageType.IMPORT_CERT, fields);
    }

    // ---- the socket ----

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) {
        if (!"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return LocalServers.notFound();
        }
        if (!reachable) {
            return new MockResponse().setResponseCode(503);
        }
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    private final class Session extends WebSocketListener {
        final String id = UUID.randomUUID().toString();
        volatile WebSocket socket;
        volatile String uuid;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            socket = webSocket;
            received(this, JsonParser.parseString(text).getAsJsonObject());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }

        void closed() {
            if (uuid != null) {
                sessions.remove(uuid, this);
            }
        }
    }

    private void received(Session session, JsonObject message) {
        String type = String.valueOf(string(message, "messageType"));
        String messageId = string(message, "messageId");
        if (type.equals(SocketMessageType.HANDSHAKE.name())) {
            handshake(session, message);
        } else if (type.equals(SocketMessageType.HEARTBEAT.name())) {
            JsonObject reply = new JsonObject();
            reply.addProperty("messageType", SocketMessageType.HEARTBEAT.name());
            // Connected only after an accepted handshake, while the socket is still its user's
            // current one: one never shaken hands with, refused or replaced is told to go.
            reply.addProperty("connected", session.uuid != null && sessions.get(session.uuid) == session);
            session.socket.send(reply.toString());
        } else if (type.equals(SocketMessageType.CLIENT_STATUS.name()) && session.uuid != null) {
            clientStatus.put(session.uuid, message);
        } else if (messageId != null && session.uuid != null && pending.containsKey(messageId)) {
            CompletableFuture<JsonObject> reply = pending.remove(messageId);
            // A postponed request is answered again when the user takes it up from the requests list.
            if (message.has("errorCode") && !message.get("errorCode").isJsonNull() && message.get("errorCode").getAsInt()
                    == ErrorCode.USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE.getCodeValue()) {
                CompletableFuture<JsonObject> later = new CompletableFuture<>();
                laterReplies.put(messageId, later);
                pending.put(messageId, later);
            }
            reply.complete(message);
        }
    }

    private synchronized void handshake(Session session, JsonObject message) {
        String uuid = string(message, "uuid");
        ErrorCode result = auth.checkSocketToken(string(message, "socketJwt"), uuid);
        JsonObject reply = new JsonObject();
        reply.addProperty("messageType", SocketMessageType.HANDSHAKE.name());
        reply.addProperty("errorCode", result.getCodeValue());
        reply.addProperty("identifier", result == ErrorCode.OK ? session.id : null);
        session.socket.send(reply.toString());
        if (result == ErrorCode.OK) {
            session.uuid = uuid;
            sessions.put(uuid, session);
            List<JsonObject> requests = waiting.remove(uuid);
            if (requests != null) {
                for (JsonObject request : requests) {
                    session.socket.send(request.toString());
                }
            }
        }
    }
}
