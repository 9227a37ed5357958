/*
 * Reply to a gateway SIGN request, tagged SIGN with the request's message id and carrying the
 * Base64 signature.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketSignRes extends SocketCommonRes {
    /**
     * Base64 signature.
     */
    private String sign;

    public SocketSignRes(String messageId, String sign) {
        super(SocketMessageType.SIGN, messageId);
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
