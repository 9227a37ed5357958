/*
 * A request to show displayMessage, encoded by dcs, and optionally to ask for the PIN.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketShowMessageReq extends SocketCommonReq {
    /**
     * Unlike the delete-key request, its getter here is named isPinRequired.
     */
    private boolean isPinRequired;
    private String displayMessage;
    private String dcs;

    public boolean isPinRequired() {
        return isPinRequired;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDcs() {
        return dcs;
    }
}
