package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Token envelope of the auth server's token endpoint (OAuth2 JSON).
 */
public class JwtEnvelop {
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
