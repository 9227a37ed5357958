/*
 * A gateway request to decrypt encryptedData with the key keyId. keyId is a boxed Integer and may
 * be null when omitted.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketDecryptReq extends SocketCommonReq {
    private Integer keyId;
    private String encryptedData;
    /**
     * Kept as raw text rather than as DataCodingScheme, so an unknown value arrives unchanged.
     */
    private String dcs;
    private String displayMessage;

    public Integer getKeyId() {
        return keyId;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public String getDcs() {
        return dcs;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
