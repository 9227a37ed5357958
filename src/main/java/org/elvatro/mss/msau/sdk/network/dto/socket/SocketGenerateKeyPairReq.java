/*
 * A gateway request to generate a key pair for msisdn. It comes with a message to show the user
 * and that message's content type.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public class SocketGenerateKeyPairReq extends SocketCommonReq {
    private String msisdn;
    /**
     * Gives both the algorithm and the length. For example, RSA_2048 yields RSA with 2048 bits,
     * and EC_256 yields EC with 256.
     */
    private KeyType keyType;
    private String displayMessage;
    private ContentType displayMessageContentType;

    public String getMsisdn() {
        return msisdn;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public ContentType getDisplayMessageContentType() {
        return displayMessageContentType;
    }
}
