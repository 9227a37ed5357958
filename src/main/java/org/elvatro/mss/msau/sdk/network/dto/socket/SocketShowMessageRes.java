/*
 * A success reply to SHOW_MESSAGE. It carries only the answered request's id.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketShowMessageRes extends SocketCommonRes {

    public SocketShowMessageRes(String messageId) {
        super(SocketMessageType.SHOW_MESSAGE, messageId);
    }
}
