/*
 * Drives the phone's gateway socket through the SDK's own service and checks its protocol from the
 * gateway side. The first test makes the login hand out an expired socket token and expects the
 * handshake to end in SESSION_EXPIRED. The second opens another socket for the same user and
 * watches the phone take the connection back. The third sends requests through the gateway and
 * checks the replies, including a key-pair reply made offline that must arrive after reconnecting.
 * state() reads the handler's connection state, which the waits poll.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;
import org.junit.Test;

/** The phone's gateway connection: handshake, heartbeats, requests and replies. */
public class GatewayConnectionTest extends JobTest {

    static SocketNetworkState state() {
        return WebSocketConnectionHandler.getInstance().getSocketNetworkState();
    }

    @Test
    public void theStoredSocketTokenOpensTheSessionAndAnExpiredOneIsRefused() {
        register();
        connect();

        // The next login gets a socket token that has already expired: the gateway answers 4001.
        int seconds = servers.auth.socketTokenSeconds;
        // A lifetime of -60 seconds gives a token that is already expired when it is issued.
        servers.auth.socketTokenSeconds = -60;
        try {
            MSAU.getInstance().logout(host);
            host.msau.startLoginSession(host, false, host::report);
            LoginActivity login = open(LoginActivity.class);
            type(login.binding.pinCodeEditText, PIN);
            click(login.binding.button);
            waitFor("login", () -> host.lastStatus() == SessionStatus.SESSION_COMPLETED);
        } finally {
            // The lifetime is restored even when the login fails, so later logins get valid tokens
            // again.
            servers.auth.socketTokenSeconds = seconds;
        }
        // The service is created here, after the expired token has been stored, so its handshake
        // uses that token.
        createStartedService();
        waitFor("session expired", () -> state() == SocketNetworkState.SESSION_EXPIRED);
        // The refused handshake leaves the user with no connection at the gateway.
        assertFalse(servers.gateway.isConnected(uuid()));
    }

    @Test
    public void aHeartbeatAnsweredNotConnectedMakesThePhoneConnectAgain() throws Exception {
        register();
        connect();

        // Another socket of the same user shakes hands: the gateway tells the phone's socket at its
        // next heartbeat that it is no longer connected, and the phone connects again.
        BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url(servers.gateway.wsUrl()).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(JsonParser.parseString(text).getAsJsonObject());
                    }
                });
        JsonObject handshake = new JsonObject();
        handshake.addProperty("messageType", SocketMessageType.HANDSHAKE.name());
        handshake.addProperty("uuid", uuid());
        // The phone's stored socket token lets this second socket pass as the same user.
        handshake.addProperty("socketJwt", ((UserManager) UserManager.getMSAUUserManagerInstance()).getPreference().getSocketJwt());
        other.send(handshake.toString());
        // take() blocks until the gateway answers the handshake.
        JsonObject answer = received.take();
        assertEquals(ErrorCode.OK.getCodeValue(), answer.get("errorCode").getAsInt());

        // The phone's new handshake in turn replaces the other socket, which its heartbeat now shows.
        long[] next = {0};
        // One-element arrays hold the state the lambda changes, because a lambda cannot assign
        // captured locals.
        boolean[] replaced = {false};
        // Each poll reads at most one message. Until a message reports connected as false, a
        // heartbeat goes out no more than once every 500 ms; the first goes out at once because
        // next starts at 0.
        waitFor("the phone's new handshake", () -> {
            JsonObject heartbeat = received.poll();
            if (heartbeat != null && !heartbeat.get("connected").getAsBoolean()) {
                replaced[0] = true;
            } else if (System.currentTimeMillis() > next[0]) {
                other.send("{\"messageType\":\"HEARTBEAT\"}");
                next[0] = System.currentTimeMillis() + 500;
            }
            return replaced[0];
        });
        // The other socket is closed with a normal closure (code 1000) before the wait, leaving
        // the phone's socket as the user's only one.
        other.close(1000, null);
        waitFor("handshake", () -> servers.gateway.isConnected(uuid()) && state() == SocketNetworkState.HANDSHAKE_DONE);
    }

    @Test
    public void requestsAreAnsweredWithTheirMessageIdAndAReplyMadeOfflineIsSentOnReconnect() throws Exception {
        register();
        connect();
        String uuid = uuid();

        JsonObject echo = reply(servers.gateway.send(uuid, SocketMessageType.ECHO, new JsonObject()));
        assertEquals(SocketMessageType.ECHO.name(), echo.get("messageType").getAsString());
        assertTrue(echo.get("success").getAsBoolean());

        // A type the handler does not parse goes to sendBadTypeError: BAD_PARAM, not the
        // BAD_MESSAGE of processRequest's default case.
        JsonObject unknown = reply(servers.gateway.send(uuid, SocketMessageType.APDU, new JsonObject()));
        assertEquals(SocketMessageType.APDU.name(), unknown.get("messageType").getAsString());
        assertFalse(unknown.get("success").getAsBoolean());
        assertEquals(ErrorCode.BAD_PARAM.getCodeValue(), unknown.get("errorCode").getAsInt());

        // A key pair asked for by the gateway; the network drops while the PIN dialog is up, so the
        // reply is made offline and must reach the gateway after the phone connects again.
        String phone = MSAU.getInstance().getUserManager().getRegisteredUserPreference().getPhoneNum();
        CompletableFuture<JsonObject> generated = servers.gateway.generateKeyPair(uuid, phone, KeyType.RSA_2048, "new key");
        SignManagerActivity screen = open(SignManagerActivity.class);
        waitFor("request shown", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        SignRequestFragment request = (SignRequestFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The gateway becomes unreachable while the request is on screen. The wait for
        // CONNECTION_FAILED makes sure the PIN is entered only after the socket is down.
        servers.gateway.setReachable(false);
        waitFor("disconnected", () -> state() == SocketNetworkState.CONNECTION_FAILED);
        type(request.binding.pinCodeEdit, PIN);
        click(request.binding.signButton);
        // The stored key shows that the phone finished the key pair even though it could not send
        // the reply.
        waitFor("the key stored", () -> !MSAU.getInstance().getUserManager().getUserRepo().listKeyInfos().isEmpty());
        // After half a second with the gateway unreachable, the still-pending future shows that
        // the reply has not reached the gateway.
        Thread.sleep(500);
        assertFalse(generated.isDone());
        servers.gateway.setReachable(true);
        // This blocks until the phone reconnects and sends the reply it kept.
        JsonObject key = reply(generated);
        assertTrue(key.toString(), key.get("success").getAsBoolean());

        JsonObject fields = new JsonObject();
        fields.addProperty("keyId", key.get("keyId").getAsString());
        // A PUBLIC_KEY request for the new key ID returns the modulus and the exponent as separate
        // fields.
        JsonObject publicKey = reply(servers.gateway.send(uuid, SocketMessageType.PUBLIC_KEY, fields));
        assertTrue(publicKey.toString(), publicKey.get("success").getAsBoolean());
        assertEquals(key.get("keyId").getAsInt(), publicKey.get("keyId").getAsInt());
        // The key reply carries the public key as Base64 of an X.509 SubjectPublicKeyInfo, which
        // KeyFactory turns into an RSAPublicKey.
        RSAPublicKey made = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(key.get("publicKeyEncodedBase64").getAsString())));
        // new BigInteger(byte[]) reads the decoded bytes as a signed big-endian number, which must
        // equal the modulus of the key from the key reply.
        assertEquals(made.getModulus(), new BigInteger(Base64.getDecoder().decode(publicKey.get("modulus").getAsString())));
        assertEquals(made.getPublicExponent(), new BigInteger(Base64.getDecoder().decode(publicKey.get("exponent").getAsString())));
    }
}
