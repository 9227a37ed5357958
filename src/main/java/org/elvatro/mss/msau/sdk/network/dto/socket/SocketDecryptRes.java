/*
 * Carries a decryption result for a socket message, tagging itself with the DECRYPT message type
 * and passing the error trace id to SocketCommonRes.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketDecryptRes extends SocketCommonRes {
    private String decryptedData;

    public SocketDecryptRes(String decryptedData, String errorTraceId) {
        super(SocketMessageType.DECRYPT, errorTraceId);
        this.decryptedData=decryptedData;
    }

    public String getDecryptedData() {
        return decryptedData;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    public SocketDecryptRes setDecryptedData(String decryptedData) {
        this.decryptedData = decryptedData;
        return this;
    }

    @Override
    public String toString() {
        return "SocketDecryptRes{" +
                "decryptedData='" + decryptedData + '\'' +
                '}';
    }
}
