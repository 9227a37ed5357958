/*
 * The KEY_ID reply. keyId is a primitive int, so the JSON always includes it.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketGetKeyIdRes extends SocketCommonRes {
    private int keyId;

    public SocketGetKeyIdRes(int keyId, String messageId) {
        super(SocketMessageType.KEY_ID, messageId);
        this.keyId = keyId;
    }
}
