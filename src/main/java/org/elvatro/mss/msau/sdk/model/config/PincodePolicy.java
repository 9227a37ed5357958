package org.elvatro.mss.msau.sdk.model.config;

import org.elvatro.mss.msau.sdk.core.user.security.PincodePolicyType;

/**
 * Rules for the user's PIN, from the remote configuration.
 */
public class PincodePolicy {
    private PincodePolicyType pincodePolicyType;
    private int minLen;
    private int maxLen;
    /**
     * How long the hash of an entered PIN is kept, so it need not be asked again.
     */
    private int pincodeHashValiditySeconds;
    /**
     * How many times a wrong PIN may be entered in the authentication dialog.
     */
    private int wrongPinTryTime;
    /**
     * How long a login lasts before the user must log in again.
     */
    private int loginExpireTimeSeconds;

    public PincodePolicyType getPincodePolicyType() {
        return pincodePolicyType;
    }

    public int getMinLen() {
        return minLen;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public int getPincodeHashValiditySeconds() {
        return pincodeHashValiditySeconds;
    }

    public int getWrongPinTryTime() {
        return wrongPinTryTime;
    }

    public int getLoginExpireTimeSeconds() {
        return loginExpireTimeSeconds;
    }
}
