/*
 * A success reply to DELETE_REQUEST. The base constructor sets success to true.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketDeleteRequestRes extends SocketCommonRes {

    public SocketDeleteRequestRes(String messageId) {
        super(SocketMessageType.DELETE_REQUEST, messageId);
    }
}
