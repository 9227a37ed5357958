package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * RSA: Base64 of the public exponent and of the modulus. EC: exponent null and modulus holding
 * the Base64 X.509 encoding of the key.
 */
public class SocketGetPublicKeyRes extends SocketCommonRes {
    private int keyId;
    private String exponent;
    private String modulus;

    public SocketGetPublicKeyRes(int keyId, String exponent, String modulus, String messageId) {
        super(SocketMessageType.PUBLIC_KEY, messageId);
        this.keyId = keyId;
        this.exponent = exponent;
        this.modulus = modulus;
    }
}
