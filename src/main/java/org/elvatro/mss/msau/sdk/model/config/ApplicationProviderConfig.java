package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * The application provider's part of the remote configuration.
 */
public class ApplicationProviderConfig implements Serializable {
    /**
     * Base64 X.509 RSA public key; encrypts the AES key at registration by signed MSISDN.
     */
    private String soPublicKey;
    private String[] tlsCerts;

    public String getSoPublicKey() {
        return soPublicKey;
    }

    public String[] getTlsCerts() {
        return tlsCerts;
    }

    public void setTlsCerts(String[] tlsCerts) {
        this.tlsCerts = tlsCerts;
    }
}
