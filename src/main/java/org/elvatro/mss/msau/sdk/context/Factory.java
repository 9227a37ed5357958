/*
 * Holds one process-wide abstract factory for the platform-specific device context, UI helpers,
 * string producer and date object, plus a lazily created shared logger. `registerFactory` must run
 * before `initialize`, because the configuration check dereferences the registered instance.
 * `initialize` runs `checkConfiguration` through the thread bridge. That check passes either null
 * or an exception to its consumer, and the result is then handed to `finishInitialization`, which
 * reports to the caller's callback.
 */
package org.elvatro.mss.msau.sdk.context;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.date.MsauDate;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashLogger;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;
import org.elvatro.mss.msau.sdk.log.Logger;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.SdkConfig;
import org.elvatro.mss.msau.sdk.network.SecureVerifier;

public abstract class Factory {

    private MsauDate msauDate;
    private static Factory instance;

    private static Logger logger;

    public static Factory getInstance() {
        return instance;
    }

    /**
     * The logger is created on the first call, at DEBUG level, and reused afterwards; no setter is
     * shown, so this crash logger is the only logger the shown code produces.
     */
    public static Logger getLogger(){
        if (logger==null){
            logger=new MsauCrashLogger(Logger.LogLevel.DEBUG);
        }
        return logger;
    }

    public static void initialize(IProcessCallback<Void> callback) {
        System.out.println("initializing: " + Factory.class.getSimpleName());
        ThreadBridgeMsau.getInstance().runAsync(consumer -> checkConfiguration(consumer),
                result -> finishInitialization(callback, result));
    }

    /**
     * Each path through the body calls `consumer` once: with null on success, or with an
     * `MSAUSDKException` for a failed check, a deprecated SDK or a thrown error.
     */
    private static void checkConfiguration(Consumer<? super MSAUSDKException> consumer) {
        try {
            ConfigPathInfo pathInfo = getInstance().createDeviceContextInstance().getConfigPathInfo();

            // A full config URL is split at its last slash. For example, "a/b/cfg" gives base
            // "a/b/" and path "cfg". With no slash, `lastIndexOf` is -1, so the base is empty and
            // the path is the whole URL; when the URL is null, the separate base and path settings
            // are used instead.
            String baseUrl = pathInfo.getConfigUrl()==null?  pathInfo.getConfigBaseUrl(): pathInfo.getConfigUrl().substring(0, pathInfo.getConfigUrl().lastIndexOf("/") + 1);
            String pathUrl = pathInfo.getConfigUrl()==null? pathInfo.getConfigPathUrl(): pathInfo.getConfigUrl().substring(pathInfo.getConfigUrl().lastIndexOf("/") + 1);

            // Without SSL pinning the configuration is trusted as is
            boolean b = pathInfo.isSslPinningEnabled() ?
                    SecureVerifier.downloadAndVerify(baseUrl + pathUrl + ".cer",
                            baseUrl + pathUrl + ".enc")
                    : true;

            if (b) {
                System.out.println("initializing: " + Factory.class.getSimpleName() + " - verified");
                // Access and user registration are checked before the remote SDK config is read
                // for the deprecation test; an `MSAUSDKException` from any of these lands in the
                // catch below.
                ConfigurationManager.checkConfigAccessible();
                UserManager.getInstance().isUserRegistered();
                SdkConfig sdkConfig = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig();
                if (instance.createDeviceContextInstance().isDeprecatedSDKVersion(sdkConfig)) {
                    consumer.accept(new MSAUSDKException(MSAUExceptionType.DEPRECATED_SDK_VERSION));
                    // Returning here keeps the success call below from running after the
                    // deprecation error has already been delivered.
                    return;
                }
                consumer.accept(null);
            } else {
                consumer.accept(new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE));
            }
        } catch (MSAUSDKException e) {
            consumer.accept(e);
            e.printStackTrace();
        }
    }

    /**
     * Only an `MSAUSDKException` result counts as failure; null or any other object leads to
     * success.
     */
    public static void finishInitialization(IProcessCallback<Void> callback, Object result) {
        boolean isException = result instanceof MSAUSDKException;
        if (isException) {
            callback.onError((MSAUSDKException) result);
            return;
        }
        // A fresh `MsauDate` replaces the one made at registration and is initialised before
        // `onSuccess`, so callers see an initialised date only after success.
        instance.msauDate = new MsauDate();
        instance.msauDate.init();
        callback.onSuccess(null);
    }

    /**
     * Sets the static instance and eagerly creates its date object, so `createMsauDateInstance`
     * returns that same object until initialisation replaces it.
     */
    public static void registerFactory(Factory factory) {
        instance = factory;
        factory.createMsauDateInstance();
    }

    public abstract IDeviceContext createDeviceContextInstance();

    public abstract IUIUtil createUIUtilInstance();

    public abstract IStringProducer createStringProducerInstance();

    public MsauDate createMsauDateInstance() {
        if (msauDate == null) {
            msauDate = new MsauDate();
        }
        return msauDate;
    }

}
