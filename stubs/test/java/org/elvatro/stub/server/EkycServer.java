/*
 * Local stand-in for the tests and the example host: the eKYC wrapper (EkycRAService). It picks
 * a provider for the user, issues a captcha with a unique key, accepts a video match only for a
 * non-empty MP4 sent under a unique key it issued to that user (each key serves one match), gives
 * a tracking receipt for an accepted match (the auth stand-in takes it for a PIN reset), and tells
 * whether a PIN reset needs an eKYC: it does once the RA stand-in has issued the user a
 * certificate.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;

import static org.elvatro.stub.server.LocalServers.body;
import static org.elvatro.stub.server.LocalServers.error;
import static org.elvatro.stub.server.LocalServers.json;
import static org.elvatro.stub.server.LocalServers.string;

public final class EkycServer extends LocalServers.Server {

    /** Provider key (the ekycServiceName path segment) and display name. */
    private static final String[][] PROVIDERS = {{"face-local", "Local face match"}, {"liveness-local", "Local liveness check"}};
    private static final String[] GESTURES = {"Turn your head to the left", "Turn your head to the right", "Blink twice", "Smile"};

    private final AuthServer auth;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchaKeys = new ConcurrentHashMap<>();   // unique key -> uuid + "/" + provider
    private final Map<String, String> trackingCodes = new ConcurrentHashMap<>(); // receipt -> uuid
    RaServer ra;

    EkycServer(AuthServer auth) {
        this.auth = auth;
    }

    /** The provider this server picks for a user: the same one each time. */
    private static String[] providerOf(String uuid) {
        return PROVIDERS[Math.floorMod(uuid.hashCode(), PROVIDERS.length)];
    }

    boolean kycRequired(String uuid) {
        return ra.hasCertificate(uuid);
    }

    /** Takes a receipt of an accepted match of this user; each receipt is good once. */
    boolean useTrackingCode(String uuid, String trackingCode) {
        return trackingCode != null && trackingCodes.remove(trackingCode, uuid);
    }

    /** Whether this receipt came from an accepted match of this user (the RA checks it). */
    boolean isTrackingCode(String uuid, String trackingCode) {
        return trackingCode != null && uuid.equals(trackingCodes.get(trackingCode));
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) throws Exception {
        String[] segments = path.split("/");
        if (method.equals("GET") && path.startsWith("V1/reset_pin/commitment/status/") && segments.length == 5) {
            JsonObject reply = new JsonObject();
            reply.addProperty("kycRequired", kycRequired(segments[4]));
            reply.addProperty("ekycEnabled", true);
            return json(reply);
        }
        String uuid = auth.uuidOf(request.getHeader("Authorization"));
        if (uuid == null) {
            return LocalServers.unauthorized();
        }
        if (method.equals("GET") && path.equals("V1/provider/auto")) {
            String[] provider = providerOf(uuid);
            JsonObject reply = new JsonObject();
            reply.addProperty("name", provider[1]);
            reply.addProperty("key", provider[0]);
            return json(reply);
        } else if (method.equals("POST") && segments.length == 3 && segments[2].equals("captcha")) {
            return captcha(uuid, segments[1], body(request));
        } else if (method.equals("POST") && segments.length == 3 && segments[0].equals("V1") && segments[2].equals("match")) {
            return match(uuid, segments[1], request);
        }
        return LocalServers.notFound();
    }

    private MockResponse captcha(String uuid, String provider, JsonObject req) {
        if (!isProvider(provider)) {
            return error(404, ErrorCode.RA_WRONG_PARAM, "unknown eKYC provider " + provider);
        }
        if (string(req, "nationalId") == null || string(req, "cardSerialNum") == null) {
            return error(400, ErrorCode.RA_MISSING_PARAM, "nationalId and cardSerialNum are required");
        }
        String uniqueKey = UUID.randomUUID().toString();
        captchaKeys.put(uniqueKey, uuid + "/" + provider);
        JsonObject reply = new JsonObject();
        reply.addProperty("uniqueKey", uniqueKey);
        reply.addProperty("livenessVoiceCaptchaText", String.format("%d %d %d %d",
                random.nextInt(10), random.nextInt(10), random.nextInt(10), random.nextInt(10)));
        reply.addProperty("livenessGestureCaptchaText", GESTURES[random.nextInt(GESTURES.length)]);
        return json(reply);
    }

    private MockResponse match(String uuid, String provider, RecordedRequest request) throws Exception {
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return error(400, ErrorCode.RA_MISSING_PARAM, "multipart/form-data expected");
        }
        String uniqueKey = null;
        byte[] video = null;
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher matcher = name.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                String field = matcher.find() ? matcher.group(1) : "";
                if (field.equals("uniqueKey")) {
                    uniqueKey = part.body().readUtf8();
                } else if (field.equals("testVideo")) {
                    video = part.body().readByteArray();
                }
            }
        }
        if (uniqueKey == null || !captchaKeys.remove(uniqueKey, uuid + "/" + provider)) {
            return json(new EkycResultDto(EkycErrorType.WRONG_CAPTCHA, null));
        }
        // An MP4 file starts with a box whose type, at bytes 4 to 7, is "ftyp".
        if (video == null || video.length < 12 || !new String(video, 4, 4, "US-ASCII").equals("ftyp")) {
            return json(new EkycResultDto(EkycErrorType.LIVENESS_NOT_DETECTED, null));
        }
        String receipt = "EKYC-" + UUID.randomUUID();
        trackingCodes.put(receipt, uuid);
        return json(new EkycResultDto(null, receipt));
    }

    private static boolean isProvider(String key) {
        for (String[] provider : PROVIDERS) {
            if (provider[0].equals(key)) {
                return true;
            }
        }
        return false;
    }
}
