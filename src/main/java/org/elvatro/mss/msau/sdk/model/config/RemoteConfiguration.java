/*
 * Holds the remote configuration: SDK settings, credit and provider settings, and a server list
 * whose addresses are exposed through pass-through getters. updateServerList fills in server
 * addresses that are still null or empty from a ConfigPathInfo and keeps any that are already set.
 * It does this only when that info carries a config URL or a base URL. The address getters
 * dereference serverList directly, so they must be called only after a server list has been set or
 * created.
 */
package org.elvatro.mss.msau.sdk.model.config;

import util.ReflectiveToString;

import java.io.Serializable;

public class RemoteConfiguration implements Serializable {
    private SdkConfig sdkConfig;
    private CreditConfig creditConfig;
    private ApplicationProviderConfig applicationProviderConfig;
    private ServerList serverList;

    public ApplicationProviderConfig getApplicationProviderConfig() {
        return applicationProviderConfig;
    }

    public String getAuthServer() {
        return serverList.getAuthServer();
    }

    public CreditConfig getCreditConfig() {
        return creditConfig;
    }

    public String getDssWrapper() {
        return serverList.getDssWrapper();
    }

    public String getEkycWrapper() {
        return serverList.getEkycWrapper();
    }

    public String getKeyArchive() {
        return serverList.getKeyArchive();
    }

    public String getRAServer() {
        return serverList.getRAServer();
    }

    public String getReportingServer() {
        return serverList.getReportingServer();
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public ServerList getServerList() {
        return serverList;
    }

    public String getVAServer() {
        return serverList.getVAServer();
    }

    public String getWebGateway() {
        return serverList.getWebGateway();
    }

    /**
     * This replaces the list as a whole; a later updateServerList fills only the entries that this
     * list leaves null or empty.
     */
    public void setServerList(ServerList serverList) {
        this.serverList = serverList;
    }

    @Override
    public String toString() {
        return new ReflectiveToString(this).toString();
    }

    public void updateServerList(ConfigPathInfo configPathInfo) {
        // If neither URL is present, the method does nothing, and serverList can remain null.
        if (configPathInfo.getConfigUrl() != null || configPathInfo.getConfigBaseUrl() != null) {
            // The list is created here so that the fill-in below has a target when none was set.
            if (serverList == null) {
                serverList = new ServerList();
            }
            // Each address is replaced only when it is absent or empty. For example, with
            // authServer null and RAServer set, only authServer takes the ConfigPathInfo value.
            if (serverList.getAuthServer() == null || serverList.getAuthServer().isEmpty())
                serverList.setAuthServer(configPathInfo.getAuthServer());
            if (serverList.getRAServer() == null || serverList.getRAServer().isEmpty())
                serverList.setRAServer(configPathInfo.getRAServer());
            if (serverList.getVAServer() == null || serverList.getVAServer().isEmpty())
                serverList.setVAServer(configPathInfo.getVAServer());
            if (serverList.getReportingServer() == null || serverList.getReportingServer().isEmpty())
                serverList.setReportingServer(configPathInfo.getReportingServer());
            if (serverList.getDssWrapper() == null || serverList.getDssWrapper().isEmpty())
                serverList.setDssWrapper(configPathInfo.getDssWrapper());
            if (serverList.getEkycWrapper() == null || serverList.getEkycWrapper().isEmpty())
                serverList.setEkycWrapper(configPathInfo.getEkycWrapper());
            if (serverList.getKeyArchive() == null || serverList.getKeyArchive().isEmpty())
                serverList.setKeyArchive(configPathInfo.getKeyArchive());
            if (serverList.getWebGateway() == null || serverList.getWebGateway().isEmpty())
                serverList.setWebGateway(configPathInfo.getWebGateway());
        }
    }
}
