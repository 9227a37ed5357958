package org.elvatro.mss.msau.sdk.network.dto.karch;

/**
 * Key archive entry: the server half of a split private key.
 */
public class CertKeyDto {
    private long id;
    private String privateKey64;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPrivateKey64() {
        return privateKey64;
    }

    public void setPrivateKey64(String privateKey64) {
        this.privateKey64 = privateKey64;
    }
}
