/*
 * Keeps a single lazily built holder of the remote SDK configuration. getInstance creates it from
 * the device's ConfigPathInfo and fetches the configuration over the network, and repeats the
 * fetch on later calls for as long as none has been obtained. Each fetched configuration has its
 * server list updated from the local path info and is written to a local JSON file. The static
 * instance is shared process wide; destroy drops it, so the next getInstance rebuilds it and
 * fetches again.
 */
package org.elvatro.mss.msau.sdk.core.util;

import java.io.IOException;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.service.ConfigService;

public class ConfigurationManager {

    private static final String LOCAL_CONFIG_FILE = "msau_conf.json";
    private static final int CONFIG_SHORT_TIMEOUT_SECONDS = 3;
    private static final int CONFIG_LONG_TIMEOUT_SECONDS = 15;
    private final String TAG = getClass().getName();
    private final ConfigPathInfo configPathInfo;
    private static ConfigurationManager instance;
    private RemoteConfiguration remoteConfiguration;


    private ConfigurationManager(ConfigPathInfo configPathInfo) {
        this.configPathInfo = configPathInfo;
    }

    /**
     * Turns every failure into a CONFIGURATION_NOT_AVAILABLE exception after logging, including a
     * missing Factory or a configuration that could not be fetched; the call can itself trigger a
     * fetch through getInstance.
     */
    public static void checkConfigAccessible() throws MSAUSDKException {
        try {
            ConfigurationManager configurationManager = getInstance();
            if (configurationManager == null)
                throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
            if (configurationManager.getRemoteConfiguration() == null)
                throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        } catch (Exception e) {
            Factory.getLogger().error("ConfigurationManager", e);
            throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        }
    }

    private RemoteConfiguration compareWithLocalConfigsAndUpdate(RemoteConfiguration remoteConfiguration) {
        try {
            // Any Throwable here is only logged, including one raised when no configuration was
            // read, and the configuration is returned as is.
            remoteConfiguration.updateServerList(configPathInfo);
        } catch (Throwable e) {
            Factory.getLogger().error(TAG, e);
        }
        return remoteConfiguration;
    }

    /**
     * Loads the configuration remotely and stores it locally.
     */
    private synchronized void consumeConfig() {
        // With no configuration yet, the fetch uses the 15 second timeout; otherwise it uses the 3
        // second one.
        boolean preferCache = remoteConfiguration == null;
        remoteConfiguration = readConfigRemotely(preferCache);
        try {
            // A failed write is only logged, and the freshly fetched configuration stays in
            // memory.
            saveConfig();
        } catch (IOException e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    public static void destroy() {
        instance = null;
    }

    public static ConfigurationManager getInstance() {
        System.out.println("initializing: ConfigurationManager");
        // Without a Factory there is no device context to read path info from, so null is returned
        // and no instance is created.
        if (Factory.getInstance() == null)
            return null;
        System.out.println("initializing: ConfigurationManager - consumeConfig");
        if (instance == null) {
            System.out.println("initializing: ConfigurationManager - new");
            ConfigPathInfo configPathInfo = Factory.getInstance().createDeviceContextInstance().getConfigPathInfo();
            instance = new ConfigurationManager(configPathInfo);
            instance.consumeConfig();
        } else if (instance.getRemoteConfiguration() == null) {
            System.out.println("initializing: ConfigurationManager - continue");
            instance.consumeConfig();
        }
        return instance;
    }

    public static boolean isRemoteConfigurationReady() {
        // Unlike getInstance, this never creates an instance or starts a fetch.
        return instance != null && instance.remoteConfiguration != null;
    }

    private RemoteConfiguration readConfigRemotely(boolean preferCache) {
        // A full config URL is split at its last slash, so a/b/c.json gives base a/b/ and path
        // c.json; with no slash the base is empty and the whole string becomes the path. Without a
        // full URL, the separate base and path values are used.
        String configBaseURL = configPathInfo.getConfigUrl() == null ? configPathInfo.getConfigBaseUrl() : configPathInfo.getConfigUrl().substring(0, configPathInfo.getConfigUrl().lastIndexOf("/") + 1);
        String configPathURL = configPathInfo.getConfigUrl() == null ? configPathInfo.getConfigPathUrl() : configPathInfo.getConfigUrl().substring(configPathInfo.getConfigUrl().lastIndexOf("/") + 1);

        NetworkCommunicator networkCommunicator =
                new NetworkCommunicator(configBaseURL, "",
                        preferCache ? CONFIG_LONG_TIMEOUT_SECONDS : CONFIG_SHORT_TIMEOUT_SECONDS,
                        configPathInfo.getTlsCerts(), configPathInfo.isSslPinningEnabled(),
                        configPathInfo.isSslPinningBypassProtectionEnabled(),
                        true);
        ConfigService configService = networkCommunicator.createService(ConfigService.class);

        RemoteConfiguration configuration = networkCommunicator.executeServiceSynchronized(configService.getConfiguration(configPathURL));
        if (configuration != null) {
            configuration.getApplicationProviderConfig().setTlsCerts(configPathInfo.getTlsCerts());//pass the pinned certificates on to the provider config
        }

        System.out.println("initializing: ConfigurationManager - readConfigRemotely");
        return compareWithLocalConfigsAndUpdate(configuration);
    }

    private void saveConfig() throws IOException {
        // Nothing is written when no configuration was fetched, so any earlier file is left in
        // place.
        if (remoteConfiguration == null)
            return;
        FileIO.getInstance().writeJson(LOCAL_CONFIG_FILE, remoteConfiguration);
    }

    public void deleteConfig() {
        Factory.getInstance().createDeviceContextInstance().deleteFile(LOCAL_CONFIG_FILE);
    }

    public String getConfigBaseUrl() {
        return configPathInfo.getConfigBaseUrl();
    }

    public String getConfigPathUrl() {
        return configPathInfo.getConfigPathUrl();
    }

    public String getConfigURL() {
        // Mirrors readConfigRemotely: the full URL wins, otherwise base and path are concatenated.
        return configPathInfo.getConfigUrl() == null ? configPathInfo.getConfigBaseUrl() + configPathInfo.getConfigPathUrl() : configPathInfo.getConfigUrl();
    }

    public synchronized RemoteConfiguration getRemoteConfiguration() {
        return remoteConfiguration;
    }
}
