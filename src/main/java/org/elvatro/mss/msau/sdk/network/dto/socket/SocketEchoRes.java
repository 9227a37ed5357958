/*
 * The ECHO reply. It carries only the id of the request it answers.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketEchoRes extends SocketCommonRes {

    public SocketEchoRes(String messageId) {
        super(SocketMessageType.ECHO, messageId);
    }
}
