/*
 * Lists the phone's key ids in answer to ALL_PUBLIC_KEYS.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketGetAllPublicRes extends SocketCommonRes {
    private List<Integer> keyIds;

    public SocketGetAllPublicRes(List<Integer> keyIds, String messageId) {
        super(SocketMessageType.ALL_PUBLIC_KEYS, messageId);
        // Stores the caller's list reference as is, without copying it. An empty list sends no
        // ids.
        this.keyIds = keyIds;
    }
}
