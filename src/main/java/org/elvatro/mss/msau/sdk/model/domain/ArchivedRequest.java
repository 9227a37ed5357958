/*
 * Wraps a socket request with a mutable processing flag and gives it an identity based only on the
 * request's message id, so wrappers of requests sharing an id are equal and collapse in hash-based
 * collections. It also derives the request's expiry date from its received time plus its timeout.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

@SuppressWarnings("unused")
public class ArchivedRequest {

    private final SocketCommonReq socketReq;
    private boolean isProcessing=false;


    public ArchivedRequest(SocketCommonReq socketReq) {
        this.socketReq = socketReq;
    }


    public SocketCommonReq getSocketReq() {
        return socketReq;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArchivedRequest)) return false;
        ArchivedRequest that = (ArchivedRequest) o;
        // Only the message id is compared, so the processing flag never affects equality, and
        // hashCode must keep hashing the same single value.
        return socketReq.getMessageId().equals(that.socketReq.getMessageId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(socketReq.getMessageId());
    }


    public String getExpirationDateShamsi() {
        long reqStart = this.socketReq.getReceivedDatetime();
        // The timeout is treated as seconds and the received time as epoch milliseconds, so a
        // request received at 1,000,000 ms with timeout 30 expires at 1,030,000 ms.
        long expMiliSec = (this.socketReq.getTimeout() * 1000L) + reqStart;
        Date date = new Date(expMiliSec);
        return TextUtils.getInstance().getShamsiDateString(date);
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }
}
