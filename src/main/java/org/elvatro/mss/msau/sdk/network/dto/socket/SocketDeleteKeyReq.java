/*
 * A gateway request to delete key keyId. It may ask for the PIN first and comes with a message to
 * show.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketDeleteKeyReq extends SocketCommonReq {
    private Integer keyId;
    /**
     * Gson maps fields by name, so the JSON field is isPinRequired. Note that the getter here is
     * getIsPinRequired.
     */
    private boolean isPinRequired;
    private String dcs;
    private String displayMessage;

    public Integer getKeyId() {
        return keyId;
    }

    public boolean getIsPinRequired() {
        return isPinRequired;
    }

    public String getDcs() {
        return dcs;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
