/*
 * Builds Retrofit services for a fixed set of configured back-end servers and runs their calls,
 * turning HTTP statuses, JSON error bodies and network exceptions into MSAUSDKException values. An
 * MSAUServer constant supplies a base URL, a display name, certificates and three flags, and the
 * public constructors copy these into a NetworkCommunicator. Each createService call builds a new
 * OkHttp client with per-phase timeouts and an interceptor. For https URLs that client trusts only
 * the supplied certificates, with optional public-key pinning. Calls then go through
 * executeServiceAsync, which reports to a NetworkCallListener, or executeServiceSynchronized,
 * which returns the body; both first run a blocking certificate check when bypass protection is
 * on.
 */
package org.elvatro.mss.msau.sdk.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.tls.HandshakeCertificates;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.encoding.Base64Utils;

/**
 * Every field is final and set once in the constructor, so one instance can create several
 * services that share the same timeout, trust and thread settings.
 */
public class NetworkCommunicator {
    /**
     * Seconds, applied separately to the connect, read and write phases, so one request can take
     * longer than this in total.
     */
    public static final int DEFAULT_TIME_OUT_SECONDS = 15;

    /**
     * JSON field read first by translateErrorCode; CODE_JSON_OBJECT_FIELD_NAME is consulted only
     * when this one is absent.
     */
    private static final String ERROR_CODE_JSON_OBJECT_FIELD_NAME = "errorCode";
    private static final String CODE_JSON_OBJECT_FIELD_NAME = "code";
    private final String TAG = getClass().getName();
    private final int timeout;
    private final String serverName;
    private final String baseUrl;
    /**
     * Base64 text of X.509 certificates, decoded and parsed in addSslCompatibility; only used when
     * baseUrl starts with https.
     */
    private final String[] tlsCerts;
    private final boolean isThreadBridgeEnabled;
    private final boolean isSslPinningEnabled;
    private final boolean isSslPinningBypassProtectionEnabled;

    public enum MSAUServer {
        /**
         * Java evaluates the arguments of all eight constants together when the enum is first
         * touched, so the configuration and factory singletons must be ready by then. Base URLs
         * and pinning flags are fixed at that moment, while server names and certificates are
         * looked up again on each getter call.
         */
        KEY_ARCH(StringKey.msau_karch_server, ConfigurationManager.getInstance() != null && ConfigurationManager.getInstance().getRemoteConfiguration() != null ? ConfigurationManager.getInstance().getRemoteConfiguration().getKeyArchive() : null,
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),
        RA(StringKey.msau_ra_server, ConfigurationManager.getInstance().getRemoteConfiguration().getRAServer(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),
        VA(StringKey.msau_va_server, ConfigurationManager.getInstance().getRemoteConfiguration().getServerList().getVAServer(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),
        NET_DISPATCHER(StringKey.msau_dispatcher_server, ConfigurationManager.getInstance().getRemoteConfiguration().getWebGateway(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),
        AUTH(StringKey.msau_auth_server, ConfigurationManager.getInstance().getRemoteConfiguration().getAuthServer(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),
        /**
         * Falls back to a fixed URL when no remote configuration is available
         */
        REPORTING_SERVER(StringKey.msau_reporting_server, ConfigurationManager.getInstance() != null && ConfigurationManager.getInstance().getRemoteConfiguration() != null ? ConfigurationManager.getInstance().getRemoteConfiguration().getReportingServer() : "https://reporting-service.example/reporting-service/", false, false, false),

        EKYC_WRAPPER(StringKey.msau_ekyc_wrapper_server, ConfigurationManager.getInstance().getRemoteConfiguration().getEkycWrapper(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true),

        DSS_WRAPPER(StringKey.msau_dss_wrapper_server, ConfigurationManager.getInstance().getRemoteConfiguration().getDssWrapper(),
                Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningEnabled(), Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().isSslPinningBypassProtectionEnabled(), true);

        /**
         * Display key, base URL and three flags per server; REPORTING_SERVER passes false for all
         * three flags, so it gets no pinning, no bypass check and no core-executor callbacks.
         */
        private final StringKey serverNameStringKey;
        private final String baseUrl;
        private final boolean isThreadBridgeEnabled;
        private final boolean isSslPinningEnabled;
        private final boolean isSslPinningBypassProtectionEnabled;


        /**
         * Flag order here is pinning, bypass, thread bridge, which differs from the long
         * NetworkCommunicator constructor that puts base URL, name, timeout and certificates
         * first.
         */
        MSAUServer(StringKey serverNameStringKey, String baseUrl, boolean isSslPinningEnabled, boolean isSslPinningBypassProtectionEnabled, boolean isThreadBridgeEnabled) {
            this.serverNameStringKey = serverNameStringKey;
            this.baseUrl = baseUrl;
            this.isSslPinningEnabled = isSslPinningEnabled;
            this.isSslPinningBypassProtectionEnabled = isSslPinningBypassProtectionEnabled;
            this.isThreadBridgeEnabled = isThreadBridgeEnabled;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        /**
         * Resolved through the string producer on every call; the result is the name attached to
         * connection exceptions.
         */
        public String getServerName() {
            return Factory.getInstance().createStringProducerInstance().getLocalString(serverNameStringKey);
        }

        /**
         * Ignores the constant and returns the same device-configured certificate list for every
         * server.
         */
        public String[] getTlsCerts() {
            return Factory.getInstance().createDeviceContextInstance().getConfigPathInfo().getTlsCerts();
        }

        public boolean isSslPinningBypassProtectionEnabled() {
            return isSslPinningBypassProtectionEnabled;
        }

        public boolean isSslPinningEnabled() {
            return isSslPinningEnabled;
        }

        public boolean isThreadBridgeEnabled() {
            return isThreadBridgeEnabled;
        }

    }

    /**
     * An HTTP error receives the raw status and unparsed error body; callers can pass both to
     * convertHttpStatusCodeOrBodyToException.
     */
    public interface NetworkCallListener<T> {
        void onCallFailed(Throwable t);

        void onCallSuccessful(T result);

        void onCallHttpError(int httpStatusCode, String errorMessageJson);
    }

    /**
     * Uses DEFAULT_TIME_OUT_SECONDS; each MSAUServer getter is called once here, so the name and
     * certificates are captured at construction.
     */
    public NetworkCommunicator(MSAUServer msauServer) {
        this(msauServer.getBaseUrl(), msauServer.getServerName(), DEFAULT_TIME_OUT_SECONDS, msauServer.getTlsCerts(), msauServer.isSslPinningEnabled(), msauServer.isSslPinningBypassProtectionEnabled(), msauServer.isThreadBridgeEnabled());
    }

    public NetworkCommunicator(MSAUServer msauServer, int timeOut) {
        this(msauServer.getBaseUrl(), msauServer.getServerName(), timeOut, msauServer.getTlsCerts(), msauServer.isSslPinningEnabled(), msauServer.isSslPinningBypassProtectionEnabled(), msauServer.isThreadBridgeEnabled());
    }

    /**
     * Takes every setting explicitly, which allows a server outside the MSAUServer list.
     */
    public NetworkCommunicator(String baseUrl, String serverName, int timeout, String[] tlsCerts, boolean isSslPinningEnabled, boolean isSslPinningBypassProtectionEnabled, boolean isThreadBridgeEnabled) {
        this.baseUrl = baseUrl;
        this.timeout = timeout;
        this.serverName = serverName;
        this.tlsCerts = tlsCerts;
        this.isSslPinningEnabled = isSslPinningEnabled;
        this.isSslPinningBypassProtectionEnabled = isSslPinningBypassProtectionEnabled;
        this.isThreadBridgeEnabled = isThreadBridgeEnabled;
    }

    /**
     * Only 400, 401, 403 and 404 map to a type, and 404 shares CONNECTION_FAILED with unreachable
     * hosts; any other code returns null so callers can fall through.
     */
    public MSAUSDKException convertHttpStatusCodeToException(int httpStatusCode) {
        switch (httpStatusCode) {
            case 400:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_BAD_REQUEST, serverName);
            case 401:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_UNAUTHORIZED, serverName);
            case 403:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_FORBIDDEN, serverName);
            case 404:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_FAILED, serverName);
            default:
                return null;
        }
    }

    /**
     * Priority is body error code, then 5xx, then known 4xx status, then GENRAL_ERROR. Example:
     * 503 with an unmapped body gives SERVER_INTERNAL_ERROR; 404 with a non-JSON body gives
     * CONNECTION_FAILED; 2xx, 3xx or 402 all end at GENRAL_ERROR.
     */
    public MSAUSDKException convertHttpStatusCodeOrBodyToException(int httpStatusCode, String responseBody) {
        if (httpStatusCode >= 200 && httpStatusCode < 300){
            // http status code is successful, should not convert to exception
        } else if (httpStatusCode >= 400 && httpStatusCode < 600) {
            // Runs before the status checks, so a recognised body code wins even on a 5xx
            // response.
            MSAUSDKException exception = createAUSDKExceptionFromJsonBody(responseBody);
            if (exception != null) {
                return exception;
            }
            if (httpStatusCode >= 500) {
                return new MSAUSDKException(MSAUExceptionType.SERVER_INTERNAL_ERROR);
            }
            // Reached only for 400–499 here, because 5xx has already returned.
            exception = convertHttpStatusCodeToException(httpStatusCode);
            if (exception != null) {
                return exception;
            }
        }
        // Shared fallback for success codes, codes outside 400–599 and 4xx codes without a
        // mapping.
        return new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR);
    }

    /**
     * Parsing failures such as a non-JSON body are logged and turned into null, so the caller
     * falls back to status-based mapping instead of throwing.
     */
    private static MSAUSDKException createAUSDKExceptionFromJsonBody(String responseBody) {
        try {
            ErrorCode errorCode = translateErrorCode(responseBody);
            if (errorCode != null) {
                switch (errorCode) {
                    case BAD_INPUT:
                        return new MSAUSDKException(MSAUExceptionType.BAD_INPUT);
                    case INVALID_CREDENTIALS:
                        // The same server code yields different types depending on the locally
                        // stored registration state, checked at the moment of conversion.
                        if (UserManager.getInstance().isUserRegistered())
                            return new MSAUSDKException(MSAUExceptionType.TOKEN_AUTHENTICATION_FAILED);
                        else
                            return new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);
                    case BAD_CREDENTIALS:
                    case WRONG_PASS:
                        return new MSAUSDKException(MSAUExceptionType.TOKEN_AUTHENTICATION_FAILED);
                    case USER_NOT_FOUND:
                        return new MSAUSDKException(MSAUExceptionType.USER_NOT_FOUND);
                    case WRONG_MSISDN_SIGN:
                        return new MSAUSDKException(MSAUExceptionType.WRONG_PHONE_NUM_SIGN);
                    case LOCKED:
                        return new MSAUSDKException(MSAUExceptionType.PINCODE_LOCKED);
                    case BAD_OTP:
                        return new MSAUSDKException(MSAUExceptionType.BAD_OTP);
                }
            }
        } catch (Exception exception) {
            Factory.getLogger().warning("createAUSDKExceptionFromJsonBody",exception);
        }
        return null;
    }

    /**
     * Example: {"code": 5, "errorCode": 7} looks up 7 because errorCode is checked first; a body
     * with neither field returns null. A non-numeric value makes getAsInt throw to the caller.
     */
    public static ErrorCode translateErrorCode(String errorMessageJson) {
        Gson gson = new Gson();
        JsonObject jsonObjectError = gson.fromJson(errorMessageJson, JsonObject.class);
        if (jsonObjectError.has(ERROR_CODE_JSON_OBJECT_FIELD_NAME)) {
            return ErrorCode.findByCodeValue(jsonObjectError.get(ERROR_CODE_JSON_OBJECT_FIELD_NAME).getAsInt());
        }else if (jsonObjectError.has(CODE_JSON_OBJECT_FIELD_NAME)) {
            return ErrorCode.findByCodeValue(jsonObjectError.get(CODE_JSON_OBJECT_FIELD_NAME).getAsInt());
        }
        return null;
    }

    /**
     * Only timeouts and connect or DNS failures carry the server name; everything else, including
     * TLS and pinning failures, becomes GENRAL_ERROR wrapping the original throwable.
     */
    public MSAUSDKException convertNetworkThrowable(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return new MSAUSDKException(throwable, MSAUExceptionType.CONNECTION_TIMEOUT, serverName);
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return new MSAUSDKException(throwable, MSAUExceptionType.CONNECTION_FAILED, serverName);
        } else {
            return new MSAUSDKException(throwable, MSAUExceptionType.GENRAL_ERROR);
        }
    }

    /**
     * Called once per createService, so every service gets its own OkHttp client, connection pool
     * and trust settings.
     */
    private Retrofit createRetrofit() {
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        // Turns off OkHttp's silent reconnect attempts, so the interceptor added next is the only
        // retry-related component configured here.
        okHttpClientBuilder.retryOnConnectionFailure(false);
        DynamicRetryInterceptor dynamicRetryInterceptor = new DynamicRetryInterceptor();
        okHttpClientBuilder.addInterceptor(dynamicRetryInterceptor);
        // A plain-http base URL keeps OkHttp's default socket factory and is neither restricted
        // nor pinned.
        if (baseUrl.startsWith("https"))
            addSslCompatibility(baseUrl, okHttpClientBuilder, isSslPinningEnabled, tlsCerts);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // Retrofit uses the first converter that accepts a type, so String and primitive bodies
        // are read as plain text before Gson sees them.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(baseUrl);
        // Without the bridge, Retrofit delivers AsyncCallBack on its platform default executor
        // instead of the core executor.
        if (this.isThreadBridgeEnabled) {
            retrofitBuilder.callbackExecutor(ThreadBridgeMsau.getInstance().getCoreExecutor());
        }
        return retrofitBuilder.build();
    }


    /**
     * Requires a non-empty certificate list; security and URI errors are rethrown unchecked, so a
     * bad certificate fails service creation rather than the first request.
     */
    public static void addSslCompatibility(String baseUrl, OkHttpClient.Builder okHttpClientBuilder, boolean isSslPinningEnabled, String[] tlsCerts) {
        CertificatePinner.Builder pinBuilder = null;
        try {
            if (tlsCerts == null || tlsCerts.length <= 0) throw new RuntimeException("tlsCert is empty!");
            // HandshakeCertificates here receives only the listed certificates and no platform
            // roots, so servers must chain to one of them.
            HandshakeCertificates.Builder builder = new HandshakeCertificates.Builder();

            if (isSslPinningEnabled) {
                pinBuilder = new CertificatePinner.Builder();
            }

            String tlsUrl = new URI(baseUrl).getHost(); // host part of the base URL, used as the pin pattern
            for (String tlsCert : tlsCerts) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("x509");
                X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(Base64Utils.decode(tlsCert)));
                // Each certificate is trusted and, with pinning on, also pinned, so a chain
                // matching any one listed key passes.
                builder.addTrustedCertificate(certificate);
                if (isSslPinningEnabled) {
                    // OkHttp expects "sha256/" plus the Base64 SHA-256 of the certificate's
                    // encoded public key, which getPublicKeyHash produces.
                    pinBuilder.add(tlsUrl, "sha256/" + getPublicKeyHash(certificate.getPublicKey()));
                }
            }
            // The socket factory and trust manager come from the same HandshakeCertificates so
            // OkHttp can clean certificate chains consistently.
            HandshakeCertificates sslSettings = builder.build();
            SSLSocketFactory socketFactory = sslSettings.sslSocketFactory();
            X509TrustManager trustManager = sslSettings.trustManager();
            okHttpClientBuilder.sslSocketFactory(socketFactory, trustManager);

            // pinBuilder is non-null here because it was created under the same condition above.
            if (isSslPinningEnabled) {
                CertificatePinner certificatePinner = pinBuilder.build();
                okHttpClientBuilder.certificatePinner(certificatePinner);
            }
        } catch (GeneralSecurityException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the key's standard encoded form rather than the whole certificate, so a reissued
     * certificate with the same key keeps the same pin.
     */
    static String getPublicKeyHash(PublicKey key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(key.getEncoded());
            return Base64Utils.encode(hashBytes);
        } catch (Exception e) {
            throw new RuntimeException("Failed to hash certificate public key", e);
        }
    }

    /**
     * Only a 2xx status goes to onCallSuccessful.
     */
    public class AsyncCallBack<T> implements Callback<T> {

        /**
         * AsyncCallBack is an inner class, so it logs with the enclosing instance's TAG.
         */
        private final NetworkCallListener<T> callListener;

        public AsyncCallBack(NetworkCallListener<T> callListener) {
            this.callListener = callListener;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Path only, without host or query, keeps the debug log short.
            String path = response.raw().request().url().encodedPath();
            Factory.getLogger().debug(TAG, "http status code = %d return from %s", response.code(), path);
            // isSuccessful covers 200–299; redirects that OkHttp did not follow also land in the
            // error branch.
            if (response.isSuccessful()) {
                callListener.onCallSuccessful(response.body());
            } else {
                try {
                    // The error body can only be read once; it is passed on as raw text for the
                    // listener to interpret.
                    String errorBodyStr = response.errorBody().string();
                    int httpStatusCode = response.code();
                    callListener.onCallHttpError(httpStatusCode, errorBodyStr);
                } catch (IOException e) {
                    // A failed read of the error body reaches the listener as onCallFailed rather
                    // than being lost.
                    onFailure(call, e);
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            callListener.onCallFailed(t);
        }
    }

    /**
     * checkServer blocks the calling thread before the call is queued; if it throws, the listener
     * is never invoked.
     */
    public <T> void executeServiceAsync(Call<T> call, NetworkCallListener<T> callListener) {
        AsyncCallBack<T> asyncCallBack = new AsyncCallBack<>(callListener);
        if (isSslPinningBypassProtectionEnabled)
            checkServer();
        call.enqueue(asyncCallBack);
    }

    /**
     * Returns null both for a non-2xx response, whose body Retrofit leaves empty, and for a logged
     * IOException, so callers cannot tell them apart from the result.
     */
    public <T> T executeServiceSynchronized(Call<T> call) {
        if (isSslPinningBypassProtectionEnabled)
            checkServer();
        try {
            Response<T> response = call.execute();
            return response.body();
        } catch (IOException e) {
            Factory.getLogger().error(TAG, e);
            return null;
        }
    }
    /**
     * The check runs on a new thread, but join makes the caller wait for it to finish, and an
     * interrupt stops the request by throwing.
     */
    private void checkServer() {
        Thread thread = new Thread(new CertVerifyTask());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
       
    }

    /**
     * A new Retrofit and OkHttp client are built on every call, so reuse the returned service
     * rather than calling this per request.
     */
    public <T> T createService(Class<T> clazz) {
        Retrofit retrofit = createRetrofit();
        return retrofit.create(clazz);
    }

    /**
     * Uses the platform's default trust store with no pinning; it is static and independent of any
     * instance settings.
     */
    public static void addDefaultSslCompatibility(OkHttpClient.Builder okHttpClientBuilder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used; the cast assumes it handles X.509
            // certificates.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = {trustManager};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
