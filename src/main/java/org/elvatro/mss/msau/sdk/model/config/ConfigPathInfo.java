package org.elvatro.mss.msau.sdk.model.config;

/**
 * Local (device-side) configuration, read by Gson from the host's asset
 * MSAU_CONFIG_FILE_PATH.json: where the remote configuration lives, the TLS certificates and
 * pinning flags, and fallback server addresses for entries the remote configuration leaves empty.
 */
public class ConfigPathInfo {
    /**
     * Full URL of the configuration; when set it wins over configBaseUrl + configPathUrl.
     */
    private String configUrl;
    private String configBaseUrl;
    private String configPathUrl;
    private boolean sslPinningEnabled;
    private boolean sslPinningBypassProtectionEnabled;
    /**
     * Base64 DER certificates trusted for TLS.
     */
    private String[] tlsCerts;
    private String webGateway;
    private String keyArchive;
    private String authServer;
    private String RAServer;
    private String VAServer;
    private String reportingServer;
    private String dssWrapper;
    private String ekycWrapper;

    public String getConfigUrl() {
        return configUrl;
    }

    public String getConfigBaseUrl() {
        return configBaseUrl;
    }

    public String getConfigPathUrl() {
        return configPathUrl;
    }

    public boolean isSslPinningEnabled() {
        return sslPinningEnabled;
    }

    public boolean isSslPinningBypassProtectionEnabled() {
        return sslPinningBypassProtectionEnabled;
    }

    public String[] getTlsCerts() {
        return tlsCerts;
    }

    public void setTlsCerts(String[] tlsCerts) {
        this.tlsCerts = tlsCerts;
    }

    public String getWebGateway() {
        return webGateway;
    }

    public String getKeyArchive() {
        return keyArchive;
    }

    public String getAuthServer() {
        return authServer;
    }

    public String getRAServer() {
        return RAServer;
    }

    public String getVAServer() {
        return VAServer;
    }

    public String getReportingServer() {
        return reportingServer;
    }

    public String getDssWrapper() {
        return dssWrapper;
    }

    public String getEkycWrapper() {
        return ekycWrapper;
    }
}
