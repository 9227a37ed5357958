package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketGetKeyIdReq extends SocketCommonReq {
    /**
     * Hex of the key's modulus (RSA).
     */
    private String modulus;

    public String getModulus() {
        return modulus;
    }
}
