/*
 * Keeps one shared WebSocket link from the device to the gateway named in the remote
 * configuration, and routes every message that crosses it. startIfUserRegister registers a
 * SocketMessageConsumer, stores the repository, provider and preferences, then starts a
 * HeartBeatThread. Listener callbacks (open, closing, close, failure) and parsed replies all pass
 * through setSocketNetworkState, which notifies message consumers and the base class only on real
 * changes. On open a handshake carrying the JWT is sent, and an OK reply stores the client
 * identifier and marks HANDSHAKE_DONE. Other incoming messages become typed service requests for
 * processRequest, are offered to consumers, or are answered with a bad-type error.
 */
package org.elvatro.mss.msau.sdk.network.socket;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.sentry.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.extra.IDispatcherConnector;
import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.WebSocketConnectionConfig;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketEchoReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHandshakeReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHandshakeRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHeartBeatRes;

/**
 * مدیریت Connection تلفن همراه به Web Gateway است براساس
 * <b> {@link WebSocketConnectionConfig} </b> فعالسازی آن انجام شده و اتصال برقرار نگاه داشته
 * می شود.
 * تمام درخواست( {@link SocketCommonReq} ) و پاسخ ( {@link SocketCommonRes} ) های موجود از طریق سوکت ایجاد شده به سرور ارسال یا از سرور دریافت می شوند.
 */
public class WebSocketConnectionHandler extends AbstractConnectionHandler implements GatewayWebSocketListener.SocketMessageObserver, IDispatcherConnector {

    /**
     * Upper bound on the one-second sleeps in waitForHandshake, so a caller blocks for at most
     * about ten seconds.
     */
    private static final int HANDSHAKE_WAIT_SECONDS = 10;
    private static final int NORMAL_CLOSE_CODE = 1000;

    /**
     * Created lazily by getInstance and cleared by destroy, so the next getInstance after destroy
     * builds a fresh handler that rereads the configuration.
     */
    private static WebSocketConnectionHandler instance;

    /**
     * Null before the first start and after stop, which is what isStopped reports; its liveness
     * also gates startIfUserRegister and init. isConnected calls reset on it, so
     * startIfUserRegister must have run first.
     */
    private HeartBeatThread wsHearBeatThread;
    /**
     * Set only by startIfUserRegister and cleared by stop; onSocketOpen and sendHandshakeReq read
     * the JWT, UUID and phone number from it, so they need it to be set.
     */
    private UserPreference userPreference;
    /**
     * The current socket. initializeWebSocket replaces it, onSocketClose and stop null it, and
     * isSocketReady is false while it is null.
     */
    private WebSocket webSocket;
    /**
     * Null when the configured gateway URL is missing or empty, in which case initializeWebSocket
     * opens no socket.
     */
    final OkHttpClient client;
    Request request;
    private final GatewayWebSocketListener webSocketListener;
    /**
     * Volatile because listener callbacks write it while waitForHandshake polls it from another
     * thread.
     */
    volatile SocketNetworkState socketNetworkState;
    private boolean loginConfirmDialogShown = false;
    /**
     * Kept in insertion order, which matters because notifyMessageConsumed stops at the first
     * consumer that accepts a message; adding the same consumer twice keeps both entries.
     */
    private final List<IMessageConsumer> messageConsumers = new ArrayList<>();
    final String TAG = getClass().getName();
    /**
     * These four defaults apply only when the SDK config has no WebSocket section; otherwise the
     * constructor overwrites all of them.
     */
    int heartBeatIntervalMillis = 1000;
    int checkConnectionIntervalMillis = 1000 * 10;
    /**
     * Used as the OkHttp connect timeout in milliseconds, e.g. the default 15000 gives 15 seconds
     * to complete the HTTP upgrade.
     */
    private int httpUpgardeTimoutMillis = 15000;
    int maxNoOfUnacknowledgedHeartbeat = 3;



    /**
     * Incremented on every handshake attempt, even one that sendMessage could not deliver; in this
     * class it is only logged.
     */
    int noOfHandshakeSent = 0;
    /**
     * Decremented on each heartbeat reply and reset to zero when initializeWebSocket drops an old
     * socket.
     */
    int noOfUnacknowledgedHeartbeat = 0;
    /**
     * Set from an OK handshake reply and cleared by any state change other than HANDSHAKE_DONE.
     */
    volatile String clientIdentifier;
    /**
     * A single slot rather than a real queue: pushQueue overwrites it, so a second response while
     * the socket is down replaces the first, and popQueue empties it.
     */
    String webSocketQueue = null;
    /**
     * One-shot: set by isConnected, then invoked and nulled by the next heartbeat reply or by
     * onFailure, whichever comes first.
     */
    public ConnectionCallback connectionCallback;

    /**
     * Reads the gateway URL, TLS certificates and timings from the remote configuration, which
     * must already be loaded because it is dereferenced without a null check.
     */
    private WebSocketConnectionHandler() {
        String gatewayUrl = ConfigurationManager.getInstance().getRemoteConfiguration().getWebGateway();
        final String[] tlsCerts = ConfigurationManager.getInstance().getRemoteConfiguration().getApplicationProviderConfig().getTlsCerts();
        WebSocketConnectionConfig sdkConfig = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getWebSocketConnectionConfig();
        if (sdkConfig != null) {
            heartBeatIntervalMillis = sdkConfig.getHeartBeatIntervalMillis();
            checkConnectionIntervalMillis = sdkConfig.getCheckConnectionIntervalMillis();
            httpUpgardeTimoutMillis = sdkConfig.getHttpUpgardeTimoutMillis();
            maxNoOfUnacknowledgedHeartbeat = sdkConfig.getMaxNoOfUnacknowledgedHeartbeat();
        }
        // With no URL both client and request stay null, so this handler can never open a socket
        // until destroy and getInstance rebuild it.
        if (gatewayUrl != null && !gatewayUrl.isEmpty()) {
            client = createOkHttpClient(gatewayUrl, tlsCerts, httpUpgardeTimoutMillis);
            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(gatewayUrl);
            request = reqBuilder.build();

        } else {
            client = null;
        }

        noOfHandshakeSent = 0;
        noOfUnacknowledgedHeartbeat = 0;
        webSocketQueue = null;
        // The listener reports back to this instance through the SocketMessageObserver callbacks
        // below.
        webSocketListener = new GatewayWebSocketListener(this);
    }

    /**
     * Builds the client used for the WebSocket upgrade with the configured connect timeout.
     */
    private OkHttpClient createOkHttpClient(String webGateway, String[] strings, int httpUpgardeTimoutMillis) {
        ConfigPathInfo configPathInfo = Factory.getInstance().createDeviceContextInstance().getConfigPathInfo();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(httpUpgardeTimoutMillis, unit);
        // With retries off, a failed connect is not retried inside OkHttp and is reported to the
        // listener instead.
        builder.retryOnConnectionFailure(false);

        // Only URLs starting with lowercase "wss" get the SSL setup with the pinning flag and
        // certificates; a "ws" URL connects without it.
        if (webGateway.startsWith("wss")) {
            NetworkCommunicator.addSslCompatibility(webGateway, builder, configPathInfo.isSslPinningEnabled(), strings);
        }
        OkHttpClient client = builder.build();
        return client;
    }


    /**
     * Stops the handler's heartbeat thread and socket, then drops the reference.
     */
    public static void destroy() {
        // stop only acts while the heartbeat thread is alive, but the reference is dropped in
        // every case.
        if (instance != null) instance.stop();
        instance = null;
    }

    public static WebSocketConnectionHandler getInstance() {
        if (instance == null) {
            instance = new WebSocketConnectionHandler();
        }

        return instance;
    }

    /**
     * Reads the top-level messageType field; a message without it throws, and the callers catch or
     * rethrow that.
     */
    private String getMessageType(String newMessage) {
        JsonObject jsonObject = super.parseJson(newMessage, JsonObject.class);
        return jsonObject.get("messageType").getAsString();
    }


    private boolean handshakeWasDone() {
        return clientIdentifier != null;
    }


    /**
     * Opening is asynchronous: newWebSocket returns at once and the outcome arrives later through
     * onSocketOpen or onFailure.
     */
    final void initializeWebSocket() {

        try {
            // Cancelling the old socket first keeps at most one live socket, so a stale socket
            // cannot keep delivering callbacks into this handler.
            if (webSocket != null) {
                webSocket.cancel();
                webSocket = null;
                noOfUnacknowledgedHeartbeat = 0;
            }
            if (UserManager.getInstance().isUserRegistered()) {
                if (client != null && request != null) {
                    Factory.getLogger().info(TAG, "client and request are not null " + request.url());
                }
                if (client != null) {
                    webSocket = client.newWebSocket(request, webSocketListener);
                    Factory.getLogger().info(TAG, "websocket was created");
                }
            } else {
                Factory.getLogger().info(TAG, "There is no user name password for the client to act up on it");
            }
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    final boolean isSocketReady() {

        if (webSocket == null) {
            Factory.getLogger().info(TAG, "websocket is null!");
        }

        // Needs both a socket reference and the listener's own readiness; a socket that is still
        // opening counts as not ready.
        return webSocket != null && webSocketListener.isSocketReady();
    }

    /**
     * notify all message consumers which implements {@link IMessageConsumer} interface that web socket is disconnected
     */
    private void notifyDisconnectedForMessageConsumers() {
        for (IMessageConsumer messageConsumer : messageConsumers) {
            messageConsumer.onDisconnected();
        }
    }

    /**
     * notify all message consumers which implements {@link IMessageConsumer} interface that web socket handshake request has been done
     */
    private void notifyHandshakeDoneForMessageConsumers() {
        for (IMessageConsumer messageConsumer : messageConsumers) {
            messageConsumer.onHandshakeDone(this);
        }

    }


    /**
     * notify all message consumers which implements {@link IMessageConsumer} interface that
     * a web socket message was received. this function iterate until one of them consumes the message
     *
     * @param message message was received in web socket
     * @return true in case of at least one message consumer was able to consume received message
     */
    private boolean notifyMessageConsumed(String message) {
        for (IMessageConsumer messageConsumer : messageConsumers) {
            // The first consumer that returns true wins and later ones never see the message; an
            // empty list yields false, which leads to a bad-type error.
            if (messageConsumer.processReceivedMessage(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Discards the pending response in the slot; stop calls this when it clears the rest of the
     * state.
     */
    final void popQueue() {
        webSocketQueue = null;
    }

    /**
     * ارسال پیام به صف درخواست های بدون ارسال به سوکت
     *
     * @param reqId پیامی که به سوکت ارسال نشده است
     */
    private void pushQueue(String reqId) {
        webSocketQueue = reqId;
    }

    /**
     * ارسال خطا در زمانی که نوع درخواست ارسال شده از سمت سرور برای سرویس مربوط به آن است
     *
     * @param type             نوع درخواست در محدوده سرویس mss نباشد
     * @param socketCommonJson محتوای درخواست
     */
    private void sendBadTypeError(String type, String socketCommonJson) {
        // parse the original request to answer it
        SocketCommonReq mssServiceSocketReq = this.parseJson(socketCommonJson, SocketCommonReq.class);

        // The error is built against the parsed request so the server can match the BAD_PARAM
        // reply to the message it sent, e.g. type "FOO" yields "message type 'FOO' not found".
        SocketCommonRes badTypeRes = MssServiceProvider.createSocketErrorRes(ErrorCode.BAD_PARAM, "message type '" + type + "' not found", mssServiceSocketReq);
        responseToServer(mssServiceSocketReq, badTypeRes);
    }

    /**
     * Sent from onSocketOpen once the socket reports open.
     */
    private void sendHandshakeReq() {
        SocketHandshakeReq handshakeReq = new SocketHandshakeReq(userPreference.getSocketJwt(),
                userPreference.getUUID(), userPreference.getPhoneNum());
        sendRequest(handshakeReq);
        noOfHandshakeSent++;
        Factory.getLogger().info(TAG, "Handshake was sent " + noOfHandshakeSent);

    }

    /**
     * The boolean from sendMessage is dropped, so a request sent while the socket is not ready is
     * lost rather than queued.
     */
    final void sendRequest(SocketCommonReq handshakeReq) {
        sendMessage(toJson(handshakeReq));
    }


    /**
     * set network state.
     * <br><b>Note:</b> make sure you have notifyHandshakeDoneForMessageConsumers it only once
     *
     * @param networkState به روزرسانی وضعیت اتصال socket ، پس از ارسال پیام handshake به serverو دریافت پاسخ
     *                     از آن
     */
    private void setSocketNetworkState(SocketNetworkState networkState) {

        // Captured before any change so the checks below compare against the state as it was on
        // entry.
        SocketNetworkState previousState = this.socketNetworkState;

        // The identifier is cleared for every state except HANDSHAKE_DONE, even when the early
        // return below keeps the stored state unchanged.
        if (!SocketNetworkState.HANDSHAKE_DONE.equals(networkState)) {
            clientIdentifier = null;
        }
        Factory.getLogger().info(TAG, "Change network state from " + previousState + " to " + networkState);

        // Consumers hear only transitions, e.g. onSocketClosing followed by onSocketClose sends
        // CONNECTION_FAILED twice but onDisconnected runs once.
        if (SocketNetworkState.HANDSHAKE_DONE.equals(networkState) && !networkState.equals(previousState)) {
            notifyHandshakeDoneForMessageConsumers();
        } else if (SocketNetworkState.CONNECTION_FAILED.equals(networkState) && !networkState.equals(previousState)) {
            notifyDisconnectedForMessageConsumers();
        } else if (SocketNetworkState.SESSION_EXPIRED.equals(networkState) && !networkState.equals(previousState)) {
            notifyDisconnectedForMessageConsumers();
        }

        // keep HANDSHAKE_DONE instead of falling back to CONNECTION_ESTABLISHED, and skip unchanged states
        if ((SocketNetworkState.CONNECTION_ESTABLISHED.equals(networkState)
                && SocketNetworkState.HANDSHAKE_DONE.equals(previousState)) || networkState.equals(this.socketNetworkState)) {
            return;
        }
        socketNetworkState = networkState;

        // Reached only when the stored state really changes.
        super.notifyStateChanged(networkState);
    }


    /**
     * Blocks the calling thread, polling once per second for up to ten tries, and returns without
     * saying whether the handshake finished.
     */
    void waitForHandshake() {
        Factory.getLogger().info(TAG, "waitForHandshake Method called???????????");
        for (int i = 0; i < HANDSHAKE_WAIT_SECONDS && (!(SocketNetworkState.HANDSHAKE_DONE.equals(socketNetworkState))); i++) {
            try {
                // An interrupt ends only the current sleep; the loop goes on to the next try.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void addMessageConsumer(IMessageConsumer messageConsumer) {
        messageConsumers.add(messageConsumer);
        // A consumer added after the handshake is told at once, so it does not miss the event that
        // was already delivered to the others.
        if (SocketNetworkState.HANDSHAKE_DONE.equals(this.socketNetworkState)) {
            messageConsumer.onHandshakeDone(this);
        }
    }

    /**
     * Does nothing while there is no provider, that is before init or startIfUserRegister and
     * after stop.
     */
    public void addMssServiceActionObserver(MssServiceOperationObserver mssServiceOperationObserver) {
        MssServiceProvider mssServiceProvider = super.getMssServiceProvider();
        if (mssServiceProvider != null) {

            mssServiceProvider.addMssServiceActionObserver(mssServiceOperationObserver);
        }
    }

    /**
     * Replays a stored request with the LOCAL_OFFLINE origin, in contrast to the NETWORK_ONLINE
     * origin used for live socket messages.
     */
    public void executeRequest(ArchivedRequest archivedRequest) {
        SocketCommonReq req = archivedRequest.getSocketReq();
        processRequest(req, MssServiceProvider.RequestOrigin.LOCAL_OFFLINE);
    }

    @Override
    public SocketNetworkState getSocketNetworkState() {
        return socketNetworkState;
    }

    /**
     * Creates the service provider under the same conditions as startIfUserRegister, but starts no
     * heartbeat thread and adds no consumer.
     */
    public void init(UserRepoImpl userRepo, UserPreference userPreference) {

        if ((wsHearBeatThread == null || !wsHearBeatThread.isAlive()) &&
                UserManager.getInstance().isUserRegistered() &&
                ConfigurationManager.getInstance().getRemoteConfiguration() != null) {

            if (getMssServiceProvider() == null) {
                setMssServiceProvider(new MssServiceProvider(userPreference, userRepo));
            }
        }
    }

    /**
     * Resets the heartbeat thread, stores the one-shot callback, and schedules m_2 with 3 and this
     * handler to run after 5000 milliseconds on a new Timer.
     */
    public void isConnected(ConnectionCallback connectionCallback) {
        wsHearBeatThread.reset();
        this.connectionCallback = connectionCallback;
        Factory.getLogger().info(TAG, "isConnected Method called???????????");

        new Timer().schedule(new m_2(3, this), 5000);
    }

    public boolean isStopped() {
        return wsHearBeatThread == null;
    }

    /**
     * Asks only when a user is registered but not logged in; a random UUID keys the dialog request
     * so the AuthenticateCallback can be tied to it.
     */
    public void loginToSession(Authenticator.AuthenticateObserver authenticateObserver) {
        Authenticator authenticator = UserManager.getMSAUUserManagerInstance().getAuthenticator();
        if (UserManager.getInstance().isUserRegistered() && !authenticator.isUserLoggedIn()) {
            String key = UUID.randomUUID().toString();
            final AuthenticateCallback notifyAllHandShakeDone = new AuthenticateCallback(this, key, authenticateObserver);
            authenticator.requestAuthenticateTextDialogView(key, Factory.getInstance().createStringProducerInstance().getLocalString(StringKey.msau_confirm_message_connect_socket_title), Factory.getInstance().createStringProducerInstance().getLocalString(StringKey.msau_confirm_message_connect_socket), -1L, false, notifyAllHandShakeDone);
        }
    }

    /**
     * The state change comes first, so consumers are notified before the pending callback gets
     * onDisconnected and is released.
     */
    @Override
    public void onFailure(Throwable t) {
        setSocketNetworkState(SocketNetworkState.CONNECTION_FAILED);

        if (connectionCallback != null) {
            connectionCallback.onDisconnected();
            connectionCallback = null;
        }
        Factory.getLogger().info(TAG, "Enter State : socket failure");
    }

    @Override
    public void onSocketClose() {
        setSocketNetworkState(SocketNetworkState.CONNECTION_FAILED);
        Factory.getLogger().info(TAG, "Enter State : socket closed");
        // Dropping the reference makes isSocketReady false until initializeWebSocket creates a new
        // socket.
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
    }

    @Override
    public void onSocketClosing() {

        setSocketNetworkState(SocketNetworkState.CONNECTION_FAILED);
        Factory.getLogger().info(TAG, "Enter State : socket closing");
    }

    @Override
    public void onSocketOpen() {
        setSocketNetworkState(SocketNetworkState.CONNECTION_ESTABLISHED);

        // Without a JWT no handshake is sent and the state stays CONNECTION_ESTABLISHED.
        if (userPreference.getSocketJwt() != null) {
            sendHandshakeReq();

        }

        Factory.getLogger().info(TAG, "Enter State : socket open");
    }

    /**
     * Clears the identifier and tells consumers they are disconnected, the same as a connection
     * failure.
     */
    public final void onSocketSessionExpired() {
        setSocketNetworkState(SocketNetworkState.SESSION_EXPIRED);
    }

    /**
     * parsing mss service operation
     *
     * @param newMessage raw message received from the socket
     * @return {@link SocketCommonReq}, or null for an unknown message type
     */
    public SocketCommonReq parseMssServiceMessage(String newMessage) {

        // Maps each known service message type to its request class; an unknown type returns null,
        // while a parse error is logged and rethrown.
        try {
            String messageType = getMessageType(newMessage);
            if (Objects.equals(SocketMessageType.GENERATE_KEY_PAIR.name(), messageType)) {
                return parseJson(newMessage, SocketGenerateKeyPairReq.class);
            } else if (Objects.equals(SocketMessageType.ALL_PUBLIC_KEYS.name(), messageType)) {
                return parseJson(newMessage, SocketGetAllPublicReq.class);
            } else if (Objects.equals(SocketMessageType.PUBLIC_KEY.name(), messageType)) {
                return parseJson(newMessage, SocketGetPublicKeyReq.class);
            } else if (Objects.equals(SocketMessageType.KEY_ID.name(), messageType)) {
                return parseJson(newMessage, SocketGetKeyIdReq.class);
            } else if (Objects.equals(SocketMessageType.SHOW_MESSAGE.name(), messageType)) {
                return parseJson(newMessage, SocketShowMessageReq.class);
            } else if (Objects.equals(SocketMessageType.ECHO.name(), messageType)) {
                return parseJson(newMessage, SocketEchoReq.class);
            } else if (Objects.equals(SocketMessageType.DELETE_KEY.name(), messageType)) {
                return parseJson(newMessage, SocketDeleteKeyReq.class);
            } else if (Objects.equals(SocketMessageType.DECRYPT.name(), messageType)) {
                return parseJson(newMessage, SocketDecryptReq.class);
            } else if (Objects.equals(SocketMessageType.SIGN.name(), messageType)) {
                return parseJson(newMessage, SocketSignReq.class);
            } else if (Objects.equals(SocketMessageType.LOG_DETAILS.name(), messageType)) {
                return parseJson(newMessage, SocketLogReq.class);
            } else if (Objects.equals(SocketMessageType.FORCE_LOGOUT.name(), messageType)) {
                return parseJson(newMessage, SocketForceLogoutReq.class);
            } else if (Objects.equals(SocketMessageType.IMPORT_CERT.name(), messageType)) {
                return new Gson().fromJson(newMessage, SocketImportCertReq.class);
            } else if (Objects.equals(SocketMessageType.DELETE_REQUEST.name(), messageType)) {
                return new Gson().fromJson(newMessage, SocketDeleteRequestReq.class);
            }
        } catch (Exception e) {
            Factory.getLogger().error("parseMssServiceMessageException", e);
            throw e;
        }
        return null;
    }


    /**
     * Dispatches every text frame: handshake replies, then heartbeat replies, then service
     * requests or consumer messages.
     */
    @Override
    public void parseSocketMessage(WebSocket socket, String message) {
        try {
            String messageType = getMessageType(message);
            if (Objects.equals(SocketMessageType.HANDSHAKE.name(), messageType)) {
                Factory.getLogger().info(TAG, "Handshake was received");
                final SocketHandshakeRes handshakeRes = super.parseJson(message, SocketHandshakeRes.class);
                final int errorCode = handshakeRes.getErrorCode();
                if (ErrorCode.OK.getCodeValue() == errorCode) {
                    // The identifier is stored before the state change, so consumers handling
                    // onHandshakeDone can already read it.
                    clientIdentifier = handshakeRes.getIdentifier();
                    setSocketNetworkState(SocketNetworkState.HANDSHAKE_DONE);
                } else {
                    ErrorCode errorCode1 = ErrorCode.findByCodeValue(errorCode);
                    Factory.getLogger().warning(TAG, "unknown clientIdentifier error " + errorCode + " " + (errorCode1 == null ? "" : errorCode1.name()));
                    // Only the expired-JWT code moves to SESSION_EXPIRED; any other error code is
                    // logged and leaves the state as it was.
                    if (ErrorCode.DISPATCHER_JWT_EXPIRED.getCodeValue() == errorCode) {
                        Factory.getLogger().info(TAG, "Websocket server returned 4001, clearing token to refresh it");
                        onSocketSessionExpired();
                    }
                }
            } else if (Objects.equals(SocketMessageType.HEARTBEAT.name(), messageType)) {
                noOfUnacknowledgedHeartbeat--;
                Factory.getLogger().info(TAG, "Heartbeat was received " + noOfUnacknowledgedHeartbeat);

                final SocketHeartBeatRes heartBeatResMessage = super.parseJson(message, SocketHeartBeatRes.class);
                // The pending callback gets this reply's connected flag and is then released, so a
                // later heartbeat cannot call it again.
                if (connectionCallback != null) {
                    if (heartBeatResMessage.isConnected()) {
                        connectionCallback.onConnected();
                    } else {
                        connectionCallback.onDisconnected();
                    }
                    connectionCallback = null;
                }

                // A disconnected reply rebuilds the socket, which cancels the current one first
                // inside initializeWebSocket.
                if (!heartBeatResMessage.isConnected()) {
                    initializeWebSocket();
                }


            } else {
                // E.g. a message whose messageType is SIGN becomes a SocketSignReq and goes to
                // processRequest with the NETWORK_ONLINE origin.
                SocketCommonReq socketCommonReq = parseMssServiceMessage(message);
                // Not a gateway request: offered to the message consumers, else answered as a bad type.
                if (socketCommonReq == null) {
                    if (!notifyMessageConsumed(message)) {
                        sendBadTypeError(messageType, message);
                    }
                    return;
                }
                Factory.getLogger().info(TAG, "Message was received " + socketCommonReq.getMessageType().name());

                processRequest(socketCommonReq, MssServiceProvider.RequestOrigin.NETWORK_ONLINE);
            }
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    public void removeMessageConsumer(IMessageConsumer messageConsumer) {
        messageConsumers.remove(messageConsumer);
    }

    public void removeMssServiceActionObserver(MssServiceOperationObserver mssServiceOperationObserver) {
        MssServiceProvider mssServiceProvider = super.getMssServiceProvider();
        if (mssServiceProvider != null) {

            mssServiceProvider.removeMssServiceActionObserver(mssServiceOperationObserver);
        }
    }

    @Override
    public boolean sendMessage(String message) {
        if (isSocketReady()) {
            webSocket.send(message);
            // only the size is logged, messages may carry tokens
            Factory.getLogger().debug(TAG, "SEND MESSAGE:: " + message.length() + " chars");
            return true;
        } else {
            Factory.getLogger().warning(TAG, "CANNOT send web socket request");
            return false;
        }
    }

    /**
     * ارسال پاسخ از طرف سرویس به سرور
     *
     * @param response پاسخ مربوط به سرویس
     */
    @Override
    public void sendResponse(SocketCommonRes response) {
        // Serializes the response and hands it to the string overload, which decides between
        // sending and the single pending slot.
        sendResponse(toJson(response));
    }


    /**
     * ارسال پاسخ به سوکت؛ در صورت آماده نبودن سوکت در صف نگه داشته می شود
     *
     * @param responseAsJson SocketCommonRes
     */
    public void sendResponse(String responseAsJson) {

        if (isSocketReady()) {
            sendMessage(responseAsJson);
        } else {
            pushQueue(responseAsJson);
        }
    }

    /**
     * The guard starts a new thread only when none is alive, so repeated calls while it runs add
     * no duplicate consumer.
     */
    public void startIfUserRegister(UserRepoImpl userRepo, UserPreference userPreference) {
        if ((wsHearBeatThread == null || !wsHearBeatThread.isAlive()) &&
                UserManager.getInstance().isUserRegistered() &&
                ConfigurationManager.getInstance().getRemoteConfiguration() != null) {
            // -------------------- add service message consumer --------------------
            addMessageConsumer(new SocketMessageConsumer(this, userPreference, userRepo));
            this.setUserRepo(userRepo);
            if (getMssServiceProvider() == null) {
                setMssServiceProvider(new MssServiceProvider(userPreference, userRepo));
            }
            // Everything the callbacks need is stored before the thread starts.
            this.userPreference = userPreference;
            wsHearBeatThread = new HeartBeatThread(this, this);
            wsHearBeatThread.start();
        }
    }

    /**
     * Acts only while the heartbeat thread is alive; if it has already died nothing here is
     * cleared.
     */
    public void stop() {

        if (wsHearBeatThread != null && wsHearBeatThread.isAlive()) {
            try {
                setUserRepo(null);
                popQueue();
                setMssServiceProvider(null);
                // Setting stopped asks the thread to end; this method does not wait for it to
                // finish.
                wsHearBeatThread.stopped = true;
                wsHearBeatThread = null;
                userPreference = null;
                if (webSocket != null) {
                    webSocket.cancel();
                    webSocket = null;
                }
                // Consumers are removed without an onDisconnected call, and the network state is
                // left as it was.
                messageConsumers.clear();
                Factory.getLogger().info(TAG, "Websocket closed and all object set null");
            } catch (Exception e) {
                Factory.getLogger().error(TAG, e);
            }
        }
    }
}
