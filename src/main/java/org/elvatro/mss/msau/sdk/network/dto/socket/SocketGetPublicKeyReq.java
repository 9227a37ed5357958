/*
 * Asks for one public key. Here keyId is a String, not an Integer.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketGetPublicKeyReq extends SocketCommonReq {
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
