/*
 * Local stand-in for the tests and the example host: starts every server the SDK talks to
 * (configuration host, auth, RA, eKYC, VA, key archive, DSS wrapper, reporting, WebSocket gateway)
 * on 127.0.0.1, each a MockWebServer whose dispatcher does the work from the requests, and builds
 * the remote configuration (and the host's MSAU_CONFIG_FILE_PATH.json) that points the SDK at them
 * over plain http/ws with pinning off. Paths and messages are those of README.md "Server API".
 *
 *   LocalServers servers = LocalServers.start();
 *   ... servers.configPathInfoJson() into the host's config asset, servers.auth.lastOtp(phone) ...
 *   servers.stop();
 */
package org.elvatro.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.elvatro.mss.msau.sdk.model.config.EkycVideoQualities;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.config.RetryOnNetworkErrorsConfig;
import org.elvatro.mss.msau.sdk.model.config.ServerList;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public final class LocalServers {

    /** PBKDF2 iterations of the PIN and OTP keys; the auth server derives its keys with the same. */
    static final int PBKDF_ITERATIONS = 10000;
    /** Wrong PINs in a row after which the auth server locks the user (config wrongPinTryTime). */
    static final int WRONG_PIN_TRIES = 3;
    static final String CONFIG_PATH = "app/config.json";
    /** Port of the configuration host in the host's MSAU_CONFIG_FILE_PATH.json asset. */
    public static final int CONFIG_PORT = 18080;
    static final Gson GSON = new Gson();

    public final ConfigServer config = new ConfigServer(this);
    public final AuthServer auth = new AuthServer(PBKDF_ITERATIONS, WRONG_PIN_TRIES);
    public final GatewayServer gateway = new GatewayServer(auth);
    public final EkycServer ekyc = new EkycServer(auth);
    public final RaServer ra = new RaServer(auth, gateway, ekyc);
    public final VaServer va = new VaServer(auth, ra);
    public final KeyArchiveServer keyArchive = new KeyArchiveServer(auth);
    public final DssServer dss = new DssServer();
    public final ReportingServer reporting = new ReportingServer();
    /** sdkConfig.retryOnNetworkErrorsConfig the configuration host serves; tests may change it. */
    public volatile RetryOnNetworkErrorsConfig retryOnNetworkErrors = new RetryOnNetworkErrorsConfig();

    /** The Android versions the configuration names (updateParameters.android); this SDK is 3.82.12. */
    public String minVersion = "3.82.12", lastVersion = "3.82.12";

    private LocalServers() {
        auth.ekyc = ekyc;
        ekyc.ra = ra;
    }

    public static LocalServers start() throws IOException {
        LocalServers servers = new LocalServers();
        for (Server server : servers.all()) {
            server.start(server == servers.config ? CONFIG_PORT : 0);
        }
        return servers;
    }

    public void stop() throws IOException {
        for (Server server : all()) {
            server.stop();
        }
    }

    private Server[] all() {
        return new Server[]{config, auth, gateway, ekyc, ra, va, keyArchive, dss, reporting};
    }

    public String configBaseUrl() {
        return config.url();
    }

    public String configPathUrl() {
        return CONFIG_PATH;
    }

    public ServerList serverList() {
        ServerList list = new ServerList();
        list.setWebGateway(gateway.wsUrl());
        list.setKeyArchive(keyArchive.url());
        list.setAuthServer(auth.url());
        list.setRAServer(ra.url());
        list.setVAServer(va.url());
        list.setReportingServer(reporting.url());
        list.setDssWrapper(dss.url());
        list.setEkycWrapper(ekyc.url());
        return list;
    }

    /**
     * The configuration host's answer: SDK settings, the SO public key of the auth server and the
     * server list of this machine.
     */
    public String remoteConfigurationJson() {
        JsonObject pincodePolicy = new JsonObject();
        pincodePolicy.addProperty("pincodePolicyType", "NUMERIC");
        pincodePolicy.addProperty("minLen", 6);
        pincodePolicy.addProperty("maxLen", 12);
        pincodePolicy.addProperty("pincodeHashValiditySeconds", 300);
        pincodePolicy.addProperty("wrongPinTryTime", WRONG_PIN_TRIES);
        pincodePolicy.addProperty("loginExpireTimeSeconds", auth.apiTokenSeconds);
        JsonObject securityPolicy = new JsonObject();
        securityPolicy.add("pincodePolicy", pincodePolicy);

        JsonObject version = new JsonObject();
        version.addProperty("currentVersion", "3.82.12");
        version.addProperty("minVersion", minVersion);
        version.addProperty("lastVersion", lastVersion);
        JsonObject updateParameters = new JsonObject();
        updateParameters.add("android", version);

        JsonObject socket = new JsonObject();
        socket.addProperty("heartBeatIntervalMillis", 1000);
        socket.addProperty("checkConnectionIntervalMillis", 10000);
        socket.addProperty("httpUpgardeTimoutMillis", 15000);
        socket.addProperty("maxNoOfUnacknowledgedHeartbeat", 3);

        JsonArray keyStores = new JsonArray();
        keyStores.add("KEY_SPLITTING");
        keyStores.add("OS_KEY_CHAIN");

        JsonObject sdk = new JsonObject();
        sdk.addProperty("PBKDFIterationCount", PBKDF_ITERATIONS);
        sdk.addProperty("discountAvailable", true);
        sdk.addProperty("downloadFileToSignRetryCount", 3);
        sdk.addProperty("ekycCaptchaVersion", "V1");
        sdk.add("ekycMediaSpecs", GSON.toJsonTree(EkycVideoQualities.QCIF.getMediaSpecs()));
        sdk.addProperty("generateUniqueUuid", false);
        sdk.addProperty("getNewTbsToSignRetryCount", 3);
        sdk.addProperty("heartBeatSleepSeconds", 1);
        sdk.addProperty("humanSignatureMinLength", 10);
        sdk.addProperty("isHandwrittenSignatureMandatory", false);
        sdk.addProperty("issueCertRetryCount", 3);
        sdk.addProperty("issueCertStatusIntervalMillis", 1000);
        sdk.addProperty("issueCertWaitForMillis", 180000);
        sdk.add("retryOnNetworkErrorsConfig", GSON.toJsonTree(retryOnNetworkErrors));
        sdk.add("securityPolicy", securityPolicy);
        sdk.add("supportedKeyStores", keyStores);
        sdk.add("updateParameters", updateParameters);
        sdk.addProperty("updateRequestsWaitMillis", 3000);
        sdk.add("webSocketConnectionConfig", socket);

        JsonObject provider = new JsonObject();
        provider.addProperty("soPublicKey", Base64.getEncoder().encodeToString(auth.soPublicKey().getEncoded()));
        provider.add("tlsCerts", new JsonArray());

        JsonObject root = new JsonObject();
        root.add("sdkConfig", sdk);
        root.add("creditConfig", new JsonObject());
        root.add("applicationProviderConfig", provider);
        root.add("serverList", GSON.toJsonTree(serverList()));
        return root.toString();
    }

    public RemoteConfiguration remoteConfiguration() {
        return GSON.fromJson(remoteConfigurationJson(), RemoteConfiguration.class);
    }

    /**
     * The host's MSAU_CONFIG_FILE_PATH.json (ConfigPathInfo): the configuration host, pinning off,
     * no TLS certificates (plain http), and the same servers as fallbacks.
     */
    public String configPathInfoJson() {
        JsonObject info = GSON.toJsonTree(serverList()).getAsJsonObject();
        info.addProperty("configBaseUrl", configBaseUrl());
        info.addProperty("configPathUrl", CONFIG_PATH);
        info.addProperty("sslPinningEnabled", false);
        info.addProperty("sslPinningBypassProtectionEnabled", false);
        info.add("tlsCerts", new JsonArray());
        return info.toString();
    }

    // ---- shared by the servers ----

    /** One MockWebServer on 127.0.0.1 and the dispatcher that answers it. */
    abstract static class Server extends Dispatcher {
        final MockWebServer web = new MockWebServer();
        /** While set, each connection is dropped at once, as by a host that can't be reached. */
        public volatile boolean down;

        void start(int port) throws IOException {
            web.setDispatcher(this);
            web.start(InetAddress.getByName("127.0.0.1"), port);
        }

        void stop() throws IOException {
            web.shutdown();
        }

        /** Base URL, ending in "/". */
        public String url() {
            return "http://127.0.0.1:" + web.getPort() + "/";
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                String path = String.join("/", request.getRequestUrl().pathSegments());
                MockResponse response = down ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : handle(request.getMethod(), path, request);
                // -Djobs.log=true prints each request and answer (and the SDK's log).
                if (Boolean.getBoolean("jobs.log")) {
                    System.out.println("server: " + request.getMethod() + " " + path + " -> " + response.getStatus()
                            + (response.getBody() == null ? "" : " " + response.getBody().clone().readUtf8()));
                }
                return response;
            } catch (Exception e) {
                return error(500, ErrorCode.INTERNAL_ERROR, String.valueOf(e));
            }
        }

        /** path: the decoded path without the leading "/". */
        abstract MockResponse handle(String method, String path, RecordedRequest request) throws Exception;
    }

    static MockResponse json(Object body) {
        String text = body instanceof JsonObject || body instanceof JsonArray ? body.toString() : GSON.toJson(body);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(text);
    }

    static MockResponse text(String contentType, String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType).setBody(body);
    }

    /** Error body as the SDK reads it: {"errorCode": int, "errorMessage": text} (BaseRAResponse). */
    static MockResponse error(int status, ErrorCode code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", code.getCodeValue());
        body.addProperty("errorMessage", message);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    static MockResponse notFound() {
        return error(404, ErrorCode.NO_ENTITY, "no such path");
    }

    static MockResponse unauthorized() {
        return error(401, ErrorCode.INVALID_CREDENTIALS, "missing, invalid or expired token");
    }

    static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
