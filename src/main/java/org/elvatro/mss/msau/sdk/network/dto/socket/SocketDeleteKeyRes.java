/*
 * A success reply to DELETE_KEY. It carries only the answered request's id, and success is true
 * from the base constructor.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketDeleteKeyRes extends SocketCommonRes {

    public SocketDeleteKeyRes(String messageId) {
        super(SocketMessageType.DELETE_KEY, messageId);
    }
}
