/*
 * Supplies the Android side of IDeviceContext: device identity and specs, private file and
 * preference storage, key store objects, root and thread checks, and the trusted certificate list.
 * The constructor creates the two DAOs and loads the config path JSON from assets, and the getters
 * then hand out those same objects. The file helpers all resolve names inside one private app
 * directory, and secure values live in one private SharedPreferences file. Device descriptors
 * combine Build fields, ANDROID_ID and a hash of the app's signing signatures from getAppHashes
 * and computeAppHash, while trusted certificates are gathered once into a static list.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.context.IArchivedRequestDao;
import org.elvatro.mss.msau.sdk.context.IDeviceContext;
import org.elvatro.mss.msau.sdk.context.ITransactionDao;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.user.security.IDeviceCredentialsProvider;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.SdkConfig;
import org.elvatro.mss.msau.sdk.model.config.Severity;
import org.elvatro.mss.msau.sdk.model.domain.OSType;
import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.crash.BuildType;
import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

import kotlin.io.ByteStreamsKt;

public final class AndroidDeviceContext implements IDeviceContext {
    /**
     * Filled on the first listTrustedCertificates call and reused after that; because it is
     * static, every instance in the process shares it, and nothing here resets it.
     */
    public static ArrayList trustedCertificates = null;
    public final Context context;
    public final ConfigPathInfo configPathInfo;
    public final RoomTransactionDao transactionDao;
    public final ArchivedRequestDaoImpl archivedRequestDao;

    /**
     * Both DAOs are created before the config asset is read; a missing asset (IOException) and
     * malformed JSON (JsonParseException) both end construction with MSAUSDKException of type
     * CONFIGURATION_NOT_AVAILABLE.
     */
    public AndroidDeviceContext(Context context) throws MSAUSDKException {
        this.context = context;
        this.transactionDao = new RoomTransactionDao(context);
        this.archivedRequestDao = new ArchivedRequestDaoImpl(context);

        try {
            InputStream is = context.getAssets().open(Constants.PATH_INFO_FILE_NAME);
            int size = is.available();
            // readBytes copies the stream to its end, so the size from available() only sets the
            // first buffer size and the whole asset is read and decoded as UTF-8.
            byte[] buffer = ByteStreamsKt.readBytes(is , size);
            String json = new String(buffer, StandardCharsets.UTF_8);
            this.configPathInfo = new Gson().fromJson(json , ConfigPathInfo.class);
        } catch (IOException ex) {
            throw new MSAUSDKException("مشکل یافتن فایل آدرس پیکربندی" , MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        } catch (JsonParseException ex) {
            throw new MSAUSDKException("مشکل تجزیه فایل آدرس پیکربندی" , MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        }
    }

    /**
     * Settings.canDrawOverlays exists from API level 23, so this wrapper needs at least that
     * level.
     */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }



    /**
     * The sdkConfig argument is not read; the answer comes from MSAU.requireUpdate() and is true
     * only when its second value is Severity.mandatory.
     */
    @Override
    public boolean isDeprecatedSDKVersion(SdkConfig sdkConfig) {
        return MSAU.requireUpdate().second == Severity.mandatory;
    }

    @Override
    public void deleteFile(String fname) {
        // getDir creates the private msau directory if it is absent; the boolean from delete() is
        // discarded, so a missing file is ignored without notice.
        final File fmsauDir = context.getDir(Constants.APP_PRIVATE_DIR_NAME, Context.MODE_PRIVATE);
        final File file = new File(fmsauDir, fname);
        file.delete();
    }

    @Override
    public void forceLogout() {
        // Only notifies a registered observer with LOGGED_OUT; with no observer the call does
        // nothing, and this method clears no stored state.
        if (MSAU.getInstance().getUserStatusObserver() != null)
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.LOGGED_OUT);
    }

    @Override
    public IArchivedRequestDao getArchivedRequestDao() {
        return this.archivedRequestDao;
    }

    @Override
    public ConfigPathInfo getConfigPathInfo() {
        return this.configPathInfo;
    }

    @Override
    public File getTempFolder() {
        // The folder sits under the external cache directory; mkdir creates just this one level
        // and its result is not checked, so the returned File may not exist if creation failed.
        File ekycTempFile = new File(context.getExternalCacheDir() , Constants.TEMP_FOLDER_NAME);

        if (!ekycTempFile.exists())
            ekycTempFile.mkdir();

        return ekycTempFile;
    }

    @Override
    public boolean isRootAccess() {
        // Checks run in a fixed order (test-keys build tag, then Superuser.apk, then a which-su
        // lookup), and the first positive one returns true.
        String buildTags = Build.TAGS;
        // This starting value never reaches the return, because the lookup chain below always
        // assigns suFound.
        boolean suFound = true;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            // Any exception from this existence check is ignored and checking goes on to the su
            // lookup.
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception ignored) {}
        // a "which su" lookup that exits with code 0 is taken as a sign of root
        try {
            // Each fallback path runs only when the lookup before it throws; suFound takes the exit
            // result of the first lookup that completes, and is false if all three throw.
            suFound = Runtime.getRuntime().exec("/system/xbin/which su").waitFor() == 0;
        } catch (Exception e) {
            // Like the first lookup, waitFor blocks the calling thread until the spawned process
            // exits.
            try {
                suFound = Runtime.getRuntime().exec("/system/bin/which su").waitFor() == 0;
            } catch (Exception e1) {
                try {
                    suFound = Runtime.getRuntime().exec("which su").waitFor() == 0;
                } catch (Exception e2) {
                    suFound = false;
                }
            }
        }
        // Reached only when neither earlier check matched, so the result rests on the which-su
        // exit code alone.
        return suFound;
    }

    @Override
    public boolean isUIThread() {
        // Compares thread identity with the main Looper's thread, so it is true only on the
        // Android main thread.
        return  Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public List listTrustedCertificates() {
        // The null check makes loading happen once; a later call returns the cached list as it
        // stands, even if an earlier load stopped partway.
        if (trustedCertificates == null) {
            trustedCertificates = new ArrayList();
            try {
                KeyStore ks = KeyStore.getInstance("AndroidCAStore");
                if (ks != null) {
                    // A KeyStore must be loaded before aliases() can be read; this store is loaded
                    // with no stream and no password.
                    ks.load(null, null);
                    Enumeration aliases = ks.aliases();
                    while (aliases.hasMoreElements()) {
                        String alias = (String) aliases.nextElement();
                        X509Certificate cert = (X509Certificate) ks.getCertificate(alias);

                        // Only entries whose alias starts with "system" are kept; every other
                        // alias is skipped.
                        if (alias.startsWith("system"))
                            trustedCertificates.add(cert);

                        // Certificates whose issuer name contains "user" are only printed to
                        // standard output, never added.
                        if (cert.getIssuerDN().getName().contains("user")) {
                            System.out.println(cert.getIssuerDN().getName());
                        }

                    }
                }
            } catch (IOException e) {
                // Failures while reading the device store are only printed, so the method goes on
                // with just the bundled certificates.
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (java.security.cert.CertificateException e) {
                e.printStackTrace();
            }

            try {
                // Each file in the trusted_certs asset folder is parsed as one X.509 certificate
                // and appended after the device entries; an unreadable or unparsable file ends the
                // call with a RuntimeException.
                String[] filesInFolder = context.getAssets().list("trusted_certs");
                for (String certFileName : filesInFolder) {
                    InputStream certInpStream = context.getAssets().open("trusted_certs/" + certFileName);

                    CertificateFactory cf = CertificateFactory.getInstance("x509");
                    Certificate ca = cf.generateCertificate(certInpStream);
                    trustedCertificates.add(ca);
                }

            } catch (java.security.cert.CertificateException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }

        // The shared static list itself is returned, so a change made by any caller shows up in
        // every later call.
        return trustedCertificates;
    }

    @Override
    public void openLink(String url) {
        try {
            // A null or blank url, or a null context, returns without doing anything.
            if (url == null || url.trim().isEmpty()|| context == null) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Any exception from parsing the URI or starting the activity, such as
            // ActivityNotFoundException when no app handles it, is swallowed, so the caller gets
            // no sign of failure.
            context.startActivity(i);
        }catch (Exception ignored){}
    }

    @Override
    public void putSecureValue(String key, String value) {
        // Uses the same private preferences file that getSecureValue reads; a null value removes
        // the key instead of storing null.
        final SharedPreferences sharedPref = context.getSharedPreferences(Constants.SHARED_PREF_SECURE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (value == null) editor.remove(key);
        else editor.putString(key, value);

        // apply() queues the write, and commit() then writes the same changes synchronously, so
        // the value is on disk when this method returns.
        editor.apply();
        editor.commit();
    }

    @Override
    public String getSecureValue(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constants.SHARED_PREF_SECURE, Context.MODE_PRIVATE);
        // Returns null for a key that was never stored or was removed by a null putSecureValue.
        String value = sharedPref.getString(key, null);
        return value;
    }

    @Override
    public PlatformSpec getDeviceSpec() {

        PlatformSpec platformSpec = new PlatformSpec();
        platformSpec.setDeviceId(this.getDeviceUniqueCode());
        platformSpec.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL);
        platformSpec.setApplicationId(context.getPackageName());
        platformSpec.setPlatformType(PlatformType.ANDROID);
        // get(0) throws IndexOutOfBoundsException on an empty list, so this needs at least one
        // signature hash; when there are several, only the first is reported.
        platformSpec.setAppHashCode((String) getAppHashes().get(0));
        platformSpec.setOsArch(java.lang.System.getProperty("os.arch"));
        platformSpec.setDeviceManufacture(Build.MANUFACTURER);
        platformSpec.setDeviceModel(Build.MODEL);
        platformSpec.setOsVersion(Build.VERSION.RELEASE);
        // The version code and name come from the fixed Constants values, not from the app's
        // build.
        platformSpec.setSdkVersionCode(Constants.SDK_VERSION_CODE);
        platformSpec.setSdkVersionName(Constants.SDK_VERSION_NAME);
        platformSpec.setSdkBuildType(BuildType.RELEASE);
        return platformSpec;
    }

    @Override
    public String getDeviceUniqueCode() {
        // ANDROID_ID from Settings.Secure is the deviceId that getDeviceSpec reports.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public InputStream getContextInputStream(String fileName) throws FileNotFoundException {
        // Resolves the name in the same private msau directory that deleteFile uses; a missing
        // file makes the FileInputStream constructor throw FileNotFoundException.
        final File fmsauDir = this.context.getDir(Constants.APP_PRIVATE_DIR_NAME, Context.MODE_PRIVATE);
        final File file = new File(fmsauDir, fileName);
        return new FileInputStream(file);
    }

    @Override
    public OutputStream getContextOuputStream(String fileName) throws FileNotFoundException {
        final File fmsauDir = this.context.getDir(Constants.APP_PRIVATE_DIR_NAME, Context.MODE_PRIVATE);
        final File file = new File(fmsauDir, fileName);
        // Without append mode, FileOutputStream creates the file or truncates any existing
        // content.
        return new FileOutputStream(file);
    }

    @Override
    public IDeviceCredentialsProvider getDeviceCredentialsProvider() {
        // This context offers no credentials provider, so every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public AbstractMssKeyStore getESEKeyStore() {
        // A new KeystoreKeyGenSpecProvider is built on each call; no instance is cached.
        AbstractMssKeyStore keyStore = new KeystoreKeyGenSpecProvider(this.context);
        return keyStore;
    }


    @Override
    public AbstractMssKeyStore getOSChainKeyStore() {
        // As with getESEKeyStore, each call returns a fresh object.
        AbstractMssKeyStore keyStore = new CertificateKeySpecFactory(this.context);
        return keyStore;
    }

    @Override
    public AbstractMssKeyStore getSimCardKeyStore(String msisdn) {
        // The msisdn is not read; every call returns a new UnsupportedKeyStore.
        AbstractMssKeyStore keyStore = new UnsupportedKeyStore();
        return keyStore;
    }

    @Override
    public ITransactionDao getTransactionDao() {
        return this.transactionDao;
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        OperatingSystem operatingSystem = new OperatingSystem();
        operatingSystem.setOsType(OSType.ANDROID);
        // The version is the API level as text, for example "34" on API 34, while getDeviceSpec
        // sends the RELEASE name instead.
        operatingSystem.setVersion(Build.VERSION.SDK_INT + "");
        return operatingSystem;
    }

    public ArrayList getAppHashes() {
        ArrayList<String> appHashes = new ArrayList<String>();
        String packageName;
        try {
            packageName = context.getPackageName();

            // GET_SIGNATURES fills packageInfo.signatures, and one hash is computed per signature;
            // if the app's own package can't be found, the error is logged and an empty list is
            // returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String sign_base64;
            for (Signature signature : packageInfo.signatures) {
                // toCharsString gives the signature as a hex string, which is hashed together with
                // the package name.
                sign_base64 = computeAppHash(packageName, signature.toCharsString());
                if (sign_base64 != null) {
                    // A null result, returned when SHA-256 is unavailable, is skipped, so the list
                    // can be shorter than the number of signatures.
                    appHashes.add(sign_base64 + "");
                }
            }
            return appHashes;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AndroidDeviceContext", "Unable to find package to obtain hash.", e);
        }
        return appHashes;
    }

    public static String computeAppHash (String packageName, String signatureString) {
        // The digest input is the package name, one space, then the signature string, encoded as
        // UTF-8.
        String message = packageName + " " + signatureString;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(message.getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest();

            // SHA-256 yields 32 bytes and only the first 9 are kept; 9 bytes are 72 bits, which
            // Base64 encodes as exactly 12 characters with no padding.
            hash = Arrays.copyOfRange(hash, 0, 9);
            String hashString = Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP);
            // Of those 12 characters only the first 11 are returned.
            hashString = hashString.substring(0, 11);
            Log.d("AndroidDeviceContext", "pkg: " + packageName + " -- hash: " + hashString);

            return hashString;
        } catch (NoSuchAlgorithmException e) {
            Log.e("AndroidDeviceContext", "hash:NoSuchAlgorithm", e);
        }
        return null;
    }


    static  class Constants {
        private static final String APP_PRIVATE_DIR_NAME = "msau";
        private static  final String PATH_INFO_FILE_NAME = "MSAU_CONFIG_FILE_PATH.json";

        private static final String SHARED_PREF_SECURE="MSAU_SECURE_PREFS";

        public static final String TEMP_FOLDER_NAME = "msauTemp";


        /**
         * These values are sent as sdkVersionCode and sdkVersionName in every PlatformSpec.
         */
        private static final int SDK_VERSION_CODE = 237;
        private static final String SDK_VERSION_NAME = "3.82.12";

    }


}
