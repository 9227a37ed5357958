package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Nonce the auth server hands out for a PIN login or a pincode change; the client signs it.
 * With AES_GCM_AUTH the signature uses the given IV; any other mechanism signs without one.
 */
public class NonceDto {
    private String nonceBase64;
    private String ivBase64;
    private SignMechanismType signMechanismType;

    public String getNonceBase64() {
        return nonceBase64;
    }

    public String getIvBase64() {
        return ivBase64;
    }

    public SignMechanismType getSignMechanismType() {
        return signMechanismType;
    }

    public enum SignMechanismType {
        AES_GCM_AUTH
    }
}
