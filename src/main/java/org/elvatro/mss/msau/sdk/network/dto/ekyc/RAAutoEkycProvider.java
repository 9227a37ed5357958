package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * The eKYC provider the RA picks for the user.
 */
public class RAAutoEkycProvider {
    private String name;
    private String key;

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
