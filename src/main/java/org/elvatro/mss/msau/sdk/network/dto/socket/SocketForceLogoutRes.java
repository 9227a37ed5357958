/*
 * A success reply to FORCE_LOGOUT. It carries only the answered request's message id.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketForceLogoutRes extends SocketCommonRes {

    public SocketForceLogoutRes(String messageId) {
        super(SocketMessageType.FORCE_LOGOUT, messageId);
    }
}
