package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Sent by the phone unasked: its user, its keys (with certificate state) and the ids of the
 * requests it keeps archived, so the gateway can bring both sides in step.
 */
public class SocketClientStatusRes extends SocketCommonRes {
    private String uuid;
    private List<KeyStatus> keys;
    private List<String> archivedTransactionIds;

    public SocketClientStatusRes() {
        super(SocketMessageType.CLIENT_STATUS, null);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setKeys(List<KeyStatus> keys) {
        this.keys = keys;
    }

    public void setArchivedTransactionIds(List<String> archivedTransactionIds) {
        this.archivedTransactionIds = archivedTransactionIds;
    }
}
