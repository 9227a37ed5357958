/*
 * Serializable holder for eight server addresses, each of which is null until its setter runs.
 * RemoteConfiguration exposes them through its own getters. Its updateServerList calls the setters
 * only for entries that are still null or empty.
 */
package org.elvatro.mss.msau.sdk.model.config;

import util.ReflectiveToString;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field type must stay serializable; all eight fields are
 * Strings.
 */
public class ServerList implements Serializable {
    /**
     * The explicit null initializers match the default; updateServerList treats null and empty
     * alike as missing.
     */
    private String webGateway = null;
    private String keyArchive = null;
    private String authServer = null;
    private String RAServer = null;
    private String VAServer = null;
    private String reportingServer = null;
    private String dssWrapper = null;
    private String ekycWrapper = null;

    public String getAuthServer() {
        return authServer;
    }

    public String getDssWrapper() {
        return dssWrapper;
    }

    public String getEkycWrapper() {
        return ekycWrapper;
    }

    public String getKeyArchive() {
        return keyArchive;
    }

    public String getRAServer() {
        return RAServer;
    }

    public String getReportingServer() {
        return reportingServer;
    }

    public String getVAServer() {
        return VAServer;
    }

    public String getWebGateway() {
        return webGateway;
    }

    /**
     * The setters accept null or empty values, and nothing here checks the address format.
     */
    public void setAuthServer(String authServer) {
        this.authServer = authServer;
    }

    public void setDssWrapper(String dssWrapper) {
        this.dssWrapper = dssWrapper;
    }

    public void setEkycWrapper(String ekycWrapper) {
        this.ekycWrapper = ekycWrapper;
    }

    public void setKeyArchive(String keyArchive) {
        this.keyArchive = keyArchive;
    }

    public void setRAServer(String RAServer) {
        this.RAServer = RAServer;
    }

    public void setReportingServer(String reportingServer) {
        this.reportingServer = reportingServer;
    }

    public void setVAServer(String VAServer) {
        this.VAServer = VAServer;
    }

    public void setWebGateway(String webGateway) {
        this.webGateway = webGateway;
    }

    @Override
    public String toString() {
        return new ReflectiveToString(this).toString();
    }
}
