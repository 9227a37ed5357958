/*
 * Holds a sign request from the gateway. Most fields are read-only and filled from JSON. The two
 * origin fields are the only ones the phone writes, and it does so before signing. signMechanism
 * picks both the digest and how the RSA operation runs, and requestMode decides whether the
 * request is signed now or archived for later.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;

/**
 * Sign request. originDisplayMessage(ContentType) are set by the phone before signing (the shown
 * document itself for file requests) and are what the transaction log keeps.
 */
public class SocketSignReq extends SocketCommonReq {

    /**
     * DELAYED: archived and answered as postponed, signed later from the requests list.
     */
    public enum RequestMode {
        /**
         * A null requestMode means the JSON did not include it.
         */
        DELAYED, REAL_TIME
    }

    /**
     * Boxed, so a request without keyId gives null.
     */
    private Integer keyId;
    /**
     * dtbsContentType describes how this text is to be read.
     */
    private String dtbs;
    private ContentType dtbsContentType;
    /**
     * For example, SHA256_RSA_PKCS1 gives RSA_PKCS1 packaging, a SHA-256 digest and
     * "SHA256withRSA". RSA_RAW gives NoPadding with no Signature name.
     */
    private SignMechanism signMechanism;
    private String displayMessage;
    private ContentType displayMessageContentType;
    /**
     * Unset until the phone calls the setter, and so null in the received JSON.
     */
    private String originDisplayMessage;
    private ContentType originDisplayMessageContentType;
    /**
     * Null when the server sends no previous signers.
     */
    private List<String> previousSigners;
    /**
     * Fractions of the page size. For example, centerX 0.5 is the horizontal middle.
     */
    private PhysicalSignImageLocation physicalSignImageLocation;
    private RequestMode requestMode;

    public Integer getKeyId() {
        return keyId;
    }

    public String getDtbs() {
        return dtbs;
    }

    public ContentType getDtbsContentType() {
        return dtbsContentType;
    }

    public SignMechanism getSignMechanism() {
        return signMechanism;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public ContentType getDisplayMessageContentType() {
        return displayMessageContentType;
    }

    public String getOriginDisplayMessage() {
        return originDisplayMessage;
    }

    public void setOriginDisplayMessage(String originDisplayMessage) {
        this.originDisplayMessage = originDisplayMessage;
    }

    public ContentType getOriginDisplayMessageContentType() {
        return originDisplayMessageContentType;
    }

    public void setOriginDisplayMessageContentType(ContentType originDisplayMessageContentType) {
        this.originDisplayMessageContentType = originDisplayMessageContentType;
    }

    public List<String> getPreviousSigners() {
        return previousSigners;
    }

    public PhysicalSignImageLocation getPhysicalSignImageLocation() {
        return physicalSignImageLocation;
    }

    public RequestMode getRequestMode() {
        return requestMode;
    }
}
