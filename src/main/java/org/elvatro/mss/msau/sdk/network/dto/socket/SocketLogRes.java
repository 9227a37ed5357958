/*
 * The LOG_DETAILS reply. It returns the requested transaction as JSON text.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketLogRes extends SocketCommonRes {
    /**
     * The transaction, as JSON text.
     */
    private String logs;

    /**
     * logs is stored as given, so null is sent as a missing field.
     */
    public SocketLogRes(String logs, String messageId) {
        super(SocketMessageType.LOG_DETAILS, messageId);
        this.logs = logs;
    }
}
