/*
 * The reply to GENERATE_KEY_PAIR. The constructor sets the id and public key, and the setters add
 * the signed message id, the protection type and the device details. A field whose setter is never
 * called stays null, and Gson leaves null fields out of the JSON by default.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketGenerateKeyPairRes extends SocketCommonRes {
    /**
     * Boxed, but the constructor takes a primitive int, so it is never null from here.
     */
    private Integer keyId;
    private String publicKeyEncodedBase64;
    /**
     * Base64 of the message id signed with the user's authentication crypto.
     */
    private String signedMessageId;
    private KeyProtectionType keyProtectionType;
    /**
     * These three are set only through their setters. They stay null when a caller skips them.
     */
    private String applicationId;
    private String deviceId;
    private String deviceInfo;

    /**
     * keyId is autoboxed into the Integer field. For example, 5 becomes Integer 5.
     */
    public SocketGenerateKeyPairRes(String messageId, int keyId, String publicKeyEncodedBase64) {
        super(SocketMessageType.GENERATE_KEY_PAIR, messageId);
        this.keyId = keyId;
        this.publicKeyEncodedBase64 = publicKeyEncodedBase64;
    }

    public Integer getKeyId() {
        return keyId;
    }

    public String getPublicKeyEncodedBase64() {
        return publicKeyEncodedBase64;
    }

    public void setSignedMessageId(String signedMessageId) {
        this.signedMessageId = signedMessageId;
    }

    public void setKeyProtectionType(KeyProtectionType keyProtectionType) {
        this.keyProtectionType = keyProtectionType;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
