/*
 * Asks the phone to drop one archived request. The request is named by archivedRequestId.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketDeleteRequestReq extends SocketCommonReq {
    private String archivedRequestId;

    public String getArchivedRequestId() {
        return archivedRequestId;
    }
}
