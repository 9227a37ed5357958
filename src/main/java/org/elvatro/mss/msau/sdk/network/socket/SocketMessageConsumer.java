package org.elvatro.mss.msau.sdk.network.socket;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketClientStatusRes;

/**
 * The SDK's own consumer of the gateway connection. After each handshake it sends the reply that
 * was held while the socket was down, then the client status (user, keys, archived request ids).
 */
public class SocketMessageConsumer implements IMessageConsumer {

    private final String TAG = getClass().getName();
    private final WebSocketConnectionHandler handler;
    private final UserPreference userPreference;
    private final UserRepoImpl userRepo;

    public SocketMessageConsumer(WebSocketConnectionHandler handler, UserPreference userPreference, UserRepoImpl userRepo) {
        this.handler = handler;
        this.userPreference = userPreference;
        this.userRepo = userRepo;
    }

    /**
     * Gateway requests are handled by the connection handler itself; nothing else is taken here.
     */
    @Override
    public boolean processReceivedMessage(String message) {
        return false;
    }

    @Override
    public void onHandshakeDone(WebSocketConnectionHandler connectionHandler) {
        try {
            String queued = handler.webSocketQueue;
            if (queued != null) {
                handler.popQueue();
                // Queued again if the socket went down meanwhile.
                handler.sendResponse(queued);
            }
            SocketClientStatusRes statusRes = new SocketClientStatusRes();
            statusRes.setUuid(userPreference.getUUID());
            statusRes.setKeys(userRepo.listKeyStatuses());
            statusRes.setArchivedTransactionIds(userRepo.listArchivedIds());
            handler.sendMessage(handler.toJson(statusRes));
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    @Override
    public void onDisconnected() {
        Factory.getLogger().info(TAG, "Gateway disconnected");
    }
}
