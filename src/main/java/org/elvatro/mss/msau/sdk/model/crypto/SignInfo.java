package org.elvatro.mss.msau.sdk.model.crypto;

import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;

/**
 * One signing job for a key store: the data to be signed, the key and the mechanism.
 */
public class SignInfo {

    private String tbsBase64;
    private IKeyInfo keyInfo;
    private SignMechanism signMechanism;

    public SignInfo() {
    }

    /**
     * The data to be signed, Base64.
     */
    public String getTbsBase64() {
        return tbsBase64;
    }

    public void setTbsBase64(String tbsBase64) {
        this.tbsBase64 = tbsBase64;
    }

    public IKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(IKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public SignMechanism getSignMechanism() {
        return signMechanism;
    }

    public void setSignMechanism(SignMechanism signMechanism) {
        this.signMechanism = signMechanism;
    }
}
