/*
 * Lists the platform services the SDK core calls through one device context. These are device
 * identity and OS details, local configuration, private file streams and a temp folder, secure
 * key-value storage, the archived-request and transaction stores, several key stores, and
 * root-access and UI-thread checks.
 */
package org.elvatro.mss.msau.sdk.context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.user.security.IDeviceCredentialsProvider;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.SdkConfig;
import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;

/**
 * Platform services the SDK core needs: local configuration, private files, secure values,
 * key stores, the request/transaction stores and a description of the device.
 */
public interface IDeviceContext {

    ConfigPathInfo getConfigPathInfo();

    boolean isDeprecatedSDKVersion(SdkConfig sdkConfig);

    OperatingSystem getOperatingSystem();

    PlatformSpec getDeviceSpec();

    String getDeviceUniqueCode();

    void forceLogout();

    void deleteFile(String fileName);

    /**
     * FileIO.saveTempFile creates its temporary files in this folder.
     */
    File getTempFolder();

    InputStream getContextInputStream(String fileName) throws FileNotFoundException;

    /**
     * FileIO.writeJson writes its JSON through this stream. FileIO.readJson reads through
     * getContextInputStream, where a missing file raises FileNotFoundException.
     */
    OutputStream getContextOuputStream(String fileName) throws FileNotFoundException;

    String getSecureValue(String key);

    /**
     * A null value removes the key.
     */
    void putSecureValue(String key, String value);

    IArchivedRequestDao getArchivedRequestDao();

    ITransactionDao getTransactionDao();

    AbstractMssKeyStore getESEKeyStore();

    AbstractMssKeyStore getOSChainKeyStore();

    AbstractMssKeyStore getSimCardKeyStore(String msisdn);

    IDeviceCredentialsProvider getDeviceCredentialsProvider();

    List listTrustedCertificates();

    boolean isRootAccess();

    boolean isUIThread();

    void openLink(String url);
}
