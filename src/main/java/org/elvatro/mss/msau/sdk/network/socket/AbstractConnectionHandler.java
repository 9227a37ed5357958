/*
 * Dispatches requests that arrive over the socket by message type to a MssServiceProvider and
 * sends each reply back through the abstract sendResponse. Some types are answered at once with
 * the provider's return value. Others hand the provider a callback that later calls
 * responseToServer. Key generation, certificate import and sign requests are first announced to
 * the registered observers. setMssServiceProvider must be called before any request is processed.
 * The user repository is optional and only records transactions.
 */
package org.elvatro.mss.msau.sdk.network.socket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketEchoRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;

public abstract class AbstractConnectionHandler {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    private String TAG = this.getClass().getName();
    /**
     * Observers are notified in registration order. Adding the same observer twice makes it
     * notified twice, and remove drops only one occurrence.
     */
    private final List<SocketActionObserver> socketActionObservers = new ArrayList<>();
    /**
     * Dereferenced without a null check in processRequest and processSignRequest.
     */
    private MssServiceProvider mssServiceProvider;
    /**
     * May stay null, in which case no transactions are saved.
     */
    private UserRepoImpl userRepo;

    /**
     * Implemented by subclasses to deliver the finished response over their transport. It is
     * called only from responseToServer.
     */
    public abstract void sendResponse(SocketCommonRes socketRes);

    // The callback sends the produced response back to the server for the given request.
    private <T extends SocketCommonRes> SocketCallback<T> createRestCallback(SocketCommonReq socketReq, Class<T> result) {
        // The Class argument only fixes T for the caller's type inference. Its value is never
        // read.
        return socketRes -> responseToServer(socketReq, socketRes);
    }

    /**
     * Observers run synchronously on the calling thread, before the provider sees the request.
     */
    private void notifySocketGeneratePairReq(SocketGenerateKeyPairReq socketReq) {
        for (SocketActionObserver socketActionObserver : socketActionObservers) {
            socketActionObserver.onGenrateKeyRequestReceived(socketReq);
        }
    }

    private void notifySocketImportCertReq(SocketImportCertReq req) {
        for (SocketActionObserver socketActionObserver : socketActionObservers) {
            socketActionObserver.onImportCertRequestReceived(req);
        }
    }

    private void notifySocketSignReq(SocketSignReq socketReq) {
        for (SocketActionObserver socketActionObserver : socketActionObservers) {
            socketActionObserver.onSignRequestReceived(socketReq);
        }
    }

    public boolean addSocketActionObserver(SocketActionObserver socketActionObserver) {
        return socketActionObservers.add(socketActionObserver);
    }

    public MssServiceProvider getMssServiceProvider() {
        return mssServiceProvider;
    }

    public void notifyStateChanged(SocketNetworkState state) {
        for (SocketActionObserver socketActionObserver : socketActionObservers) {
            socketActionObserver.onNetworkStateChanged(state);
        }
    }

    /**
     * Builds a fresh Gson on each call; no instance is cached.
     */
    public <T> T parseJson(String json, Class<T> classOfT) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.fromJson(json, classOfT);
    }

    /**
     * The switch throws NullPointerException if the message type is null. Each cast assumes the
     * concrete request class matches its message type, otherwise a ClassCastException is raised.
     */
    public void processRequest(SocketCommonReq socketReq, MssServiceProvider.RequestOrigin requestOrigin) {
        switch (socketReq.getMessageType()) {
            case GENERATE_KEY_PAIR:
                SocketGenerateKeyPairReq generateKeyPairReq = (SocketGenerateKeyPairReq) socketReq;
                // Observers hear about the request before the provider starts generating, so they
                // are notified even if generation later fails.
                notifySocketGeneratePairReq(generateKeyPairReq);
                SocketCallback<SocketGenerateKeyPairRes> cb = createRestCallback(socketReq, SocketGenerateKeyPairRes.class);
                mssServiceProvider.generateKeyPairMessageReceived(generateKeyPairReq, cb);
                break;
            case ALL_PUBLIC_KEYS:
                SocketGetAllPublicReq socketGetReq = (SocketGetAllPublicReq) socketReq;
                // Synchronous case: the provider returns the response directly and it is sent at
                // once.
                responseToServer(socketReq, mssServiceProvider.getAllPublicKeyMessageReceived(socketGetReq));
                break;
            case PUBLIC_KEY:
                SocketGetPublicKeyReq getPublicKeyReq = (SocketGetPublicKeyReq) socketReq;
                responseToServer(socketReq, mssServiceProvider.getPublicKeyMessageReceived(getPublicKeyReq));
                break;
            case KEY_ID:
                SocketGetKeyIdReq getKeyIdReq = (SocketGetKeyIdReq) socketReq;
                responseToServer(socketReq, mssServiceProvider.getKeyIdMessageReceived(getKeyIdReq));
                break;
            case SHOW_MESSAGE:
                SocketShowMessageReq showReq = (SocketShowMessageReq) socketReq;
                // Asynchronous case: nothing is sent until the provider invokes the callback,
                // which then routes through responseToServer.
                mssServiceProvider.showMessageMessageReceived(showReq, createRestCallback(socketReq, SocketShowMessageRes.class));
                break;
            case ECHO:
                // Echo is answered locally without involving the provider, reusing the request's
                // message id.
                responseToServer(socketReq, new SocketEchoRes(socketReq.getMessageId()));
                break;
            case DELETE_KEY:
                SocketDeleteKeyReq deleteReq = (SocketDeleteKeyReq) socketReq;
                mssServiceProvider.deleteKeyMessageReceived(deleteReq, createRestCallback(socketReq, SocketCommonRes.class));
                break;
            case DECRYPT:
                SocketDecryptReq decryptReq = (SocketDecryptReq) socketReq;
                mssServiceProvider.decryptMessageReceived(decryptReq, createRestCallback(socketReq, SocketCommonRes.class));
                break;
            case SIGN:
                SocketSignReq signReq = (SocketSignReq) socketReq;
                notifySocketSignReq(signReq);
                SocketCallback<SocketSignRes> callback = createRestCallback(socketReq, SocketSignRes.class);
                // Only sign requests pass the request origin on to the provider.
                mssServiceProvider.signMessageReceived(signReq, requestOrigin, callback);
                break;
            case LOG_DETAILS:
                SocketLogReq socketLogReq = (SocketLogReq) socketReq;
                mssServiceProvider.logDetailsMessageReceived(socketLogReq, createRestCallback(socketReq, SocketLogRes.class));
                break;
            case FORCE_LOGOUT:
                SocketForceLogoutReq logoutReq = (SocketForceLogoutReq) socketReq;
                responseToServer(socketReq, mssServiceProvider.forceLogoutMessageReceived(logoutReq));
                break;
            case IMPORT_CERT:
                SocketImportCertReq importReq = (SocketImportCertReq) socketReq;
                notifySocketImportCertReq(importReq);
                mssServiceProvider.importCertMessageReceived(importReq, createRestCallback(socketReq, SocketCommonRes.class));
                break;
            case DELETE_REQUEST:
                SocketDeleteRequestReq deleteRequestReq = (SocketDeleteRequestReq) socketReq;
                mssServiceProvider.deleteArchivedRequestMessageReceived(deleteRequestReq, createRestCallback(socketReq, SocketDeleteRequestRes.class));
                break;
            // Any type not listed is logged as a warning and answered with a BAD_MESSAGE error, so
            // the server still gets a reply.
            default:
                Factory.getLogger().warning(TAG, socketReq.getMessageType().name());
                responseToServer(socketReq, MssServiceProvider.createSocketErrorRes(ErrorCode.BAD_MESSAGE, "Unknown message received.", socketReq));
        }
    }

    /**
     * Unlike the SIGN branch of processRequest, the caller's own callback receives the result. The
     * response therefore does not pass through responseToServer unless that callback does so. A
     * null request or a non-SIGN type is ignored silently.
     */
    public void processSignRequest(SocketCommonReq socketReq, MssServiceProvider.RequestOrigin requestOrigin, SocketCallback<SocketSignRes> callback) {
        if (socketReq != null && socketReq.getMessageType() == SocketMessageType.SIGN) {
            SocketSignReq signReq = (SocketSignReq) socketReq;
            notifySocketSignReq(signReq);

            mssServiceProvider.signMessageReceived(signReq, requestOrigin, callback);
        }
    }

    public boolean removeSocketActionObserver(SocketActionObserver socketActionObserver) {
        return socketActionObservers.remove(socketActionObserver);
    }

    /**
     * socketRes must be non-null. The id is copied before saving and sending, so both the stored
     * transaction and the outgoing response carry the request's message id for correlation.
     */
    public void responseToServer(SocketCommonReq socketReq, SocketCommonRes socketRes) {
        socketRes.setMessageId(socketReq.getMessageId());

        // Only the response type and id go to the debug log. sendResponse receives the object itself.
        Factory.getLogger().debug(TAG, "response to server = %s", socketRes.getClass().getSimpleName() + " " + socketReq.getMessageId());

        if (this.userRepo != null) {
            // Saving happens before sending, so the repository records the pair even if the later
            // send fails.
            this.userRepo.saveTransactionIfRequired(socketReq, socketRes);
        }

        sendResponse(socketRes);
    }

    public void setMssServiceProvider(MssServiceProvider mssServiceProvider) {
        this.mssServiceProvider = mssServiceProvider;
    }

    public void setUserRepo(UserRepoImpl userRepo) {
        this.userRepo = userRepo;
    }

    /**
     * serializeNulls makes null fields appear as explicit JSON nulls instead of being omitted.
     */
    public <T> String toJson(T obj) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(obj);
    }
}
