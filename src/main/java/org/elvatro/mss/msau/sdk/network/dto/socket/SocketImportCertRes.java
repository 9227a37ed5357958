/*
 * A success reply to IMPORT_CERT. It carries only the answered message id.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketImportCertRes extends SocketCommonRes {

    public SocketImportCertRes(String messageId) {
        super(SocketMessageType.IMPORT_CERT, messageId);
    }
}
