/*
 * Local stand-in for the tests and the example host: the auth server (UserAuthService). It sends
 * 6-digit one-time codes (a test reads the last one with lastOtp, as the SMS would carry it),
 * checks the OTP signatures, registers users by decrypting their shared key with the SDK's own
 * SymmetricCrypto (or the SO private key for a signed-msisdn registration), hands out nonces and
 * checks their signatures, mints HMAC-signed API and socket JWTs with an expiry, changes and
 * resets PINs, and locks a user after WRONG_PIN_TRIES wrong PINs in a row. Errors carry the
 * ErrorCode values NetworkCommunicator maps. It also serves the terms page the SDK links to.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.core.util.crypt.SymmetricCrypto;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.spongycastle.util.encoders.Hex;

import static org.elvatro.stub.server.LocalServers.body;
import static org.elvatro.stub.server.LocalServers.error;
import static org.elvatro.stub.server.LocalServers.json;
import static org.elvatro.stub.server.LocalServers.string;

public final class AuthServer extends LocalServers.Server {

    static final String CLIENT_APP = "client_app";
    static final String CLIENT_SOCKET = "client_socket";
    static final String CLIENT_OTP = "client_app_otp";
    /** The salt UserManager.checkOtp derives the OTP key with. */
    private static final String OTP_CHECK_SHARED_SALT = "<otp-check-shared-salt>";
    private static final int OTP_VALIDITY_MINUTES = 2;

    /** Lifetime of the API tokens (app and OTP clients) and of the socket token; tests may shorten them. */
    public volatile int apiTokenSeconds = 600;
    public volatile int socketTokenSeconds = 86400;

    private final int iterations;
    private final int maxWrongTries;
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];
    private final KeyPair soKeyPair;
    EkycServer ekyc;

    private final Map<String, Otp> otps = new ConcurrentHashMap<>();       // by msisdn
    private final Map<String, User> users = new ConcurrentHashMap<>();     // by uuid
    private final Map<String, List<byte[][]>> nonces = new ConcurrentHashMap<>(); // by uuid: outstanding {nonce, iv}

    private static final class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class User {
        final String uuid;
        final String msisdn;
        byte[] key;
        int wrongTries;
        boolean locked;

        User(String uuid, String msisdn, byte[] key) {
            this.uuid = uuid;
            this.msisdn = msisdn;
            this.key = key;
        }
    }

    AuthServer(int iterations, int maxWrongTries) {
        this.iterations = iterations;
        this.maxWrongTries = maxWrongTries;
        random.nextBytes(jwtKey);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            soKeyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- for tests and the other stand-ins ----

    /** The last code sent to this phone (09…, 9…, +98…, 0098… or 98…), or null. */
    public String lastOtp(String phone) {
        Otp otp = otps.get(toMsisdn(phone));
        return otp == null ? null : otp.code;
    }

    /**
     * What the host's back end hands the SDK for registerBySignedMsisdn: the msisdn signed
     * (SHA256withRSA, hex) with the SO key whose public half is the configuration's soPublicKey.
     */
    public String signMsisdn(String msisdn) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(soKeyPair.getPrivate());
        signature.update(msisdn.getBytes(StandardCharsets.UTF_8));
        return Hex.toHexString(signature.sign());
    }

    public boolean isLocked(String uuid) {
        User user = users.get(uuid);
        return user != null && user.locked;
    }

    PublicKey soPublicKey() {
        return soKeyPair.getPublic();
    }

    String phoneOf(String uuid) {
        User user = users.get(uuid);
        return user == null ? null : user.msisdn;
    }

    /** The uuid of a valid, unexpired API token ("Bearer <jwt>"), or null. */
    String uuidOf(String bearer) {
        if (bearer == null || !bearer.startsWith("Bearer ")) {
            return null;
        }
        JsonObject claims = claims(bearer.substring(7));
        if (claims == null || CLIENT_SOCKET.equals(string(claims, "client_id"))
                || claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return string(claims, "sub");
    }

    /** OK, DISPATCHER_JWT_EXPIRED or INVALID_CREDENTIALS for a socket token presented by uuid. */
    ErrorCode checkSocketToken(String jwt, String uuid) {
        JsonObject claims = jwt == null ? null : claims(jwt);
        if (claims == null || !CLIENT_SOCKET.equals(string(claims, "client_id")) || !string(claims, "sub").equals(uuid)) {
            return ErrorCode.INVALID_CREDENTIALS;
        }
        return claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000 ? ErrorCode.DISPATCHER_JWT_EXPIRED : ErrorCode.OK;
    }

    /** Checks a MAC the phone made with the user's PIN key (the authentication crypto, no spec). */
    boolean checkUserMac(String uuid, byte[] data, byte[] mac) {
        User user = users.get(uuid);
        return user != null && MessageDigest.isEqual(new SymmetricCrypto(user.key).sign(data, null), mac);
    }

    // ---- HTTP ----

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) throws Exception {
        if (method.equals("GET") && path.startsWith("auth/nonce/")) {
            return nonce(path.substring("auth/nonce/".length()));
        } else if (method.equals("GET") && path.equals("terms-and-conditions.html")) {
            return LocalServers.text("text/html; charset=utf-8", "<html><body><h1>Terms and conditions</h1>"
                    + "<p>Local stand-in server for tests: no real service is provided.</p></body></html>");
        } else if (!method.equals("POST")) {
            return LocalServers.notFound();
        }
        switch (path) {
            case "oauth/token":
                return token(request);
            case "auth/otp":
                return sendOtp(string(body(request), "msisdn"));
            case "auth/otp/authentication": {
                User user = users.get(String.valueOf(string(body(request), "uuid")));
                return user == null ? error(404, ErrorCode.USER_NOT_FOUND, "unknown user") : sendOtp(user.msisdn);
            }
            case "auth/otp/check":
                return checkOtp(body(request));
            case "auth/register":
                return register(body(request));
            case "auth/register/nonce-sign":
                return registerByNonceSign(body(request));
            case "auth/reset-pin":
                return resetPin(uuidOf(request.getHeader("Authorization")), body(request));
            case "auth/change-pincode":
                return changePincode(uuidOf(request.getHeader("Authorization")), body(request));
            default:
                return LocalServers.notFound();
        }
    }

    private MockResponse sendOtp(String msisdn) {
        if (msisdn == null || !msisdn.matches("989[0-9]{9}")) {
            return error(400, ErrorCode.BAD_INPUT, "msisdn must be 989xxxxxxxxx");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(msisdn, new Otp(code, System.currentTimeMillis() + OTP_VALIDITY_MINUTES * 60000L));
        JsonObject reply = new JsonObject();
        reply.addProperty("validityMinutes", OTP_VALIDITY_MINUTES);
        return json(reply);
    }

    /** The current code of msisdn, or null when none was sent or it expired. */
    private String validOtp(String msisdn) {
        Otp otp = msisdn == null ? null : otps.get(msisdn);
        return otp == null || otp.expiresAt < System.currentTimeMillis() ? null : otp.code;
    }

    private MockResponse checkOtp(JsonObject req) {
        String msisdn = string(req, "msisdn");
        String otp = validOtp(msisdn);
        String signed = string(req, "signedMsisdnBase64");
        if (otp == null || signed == null || !MessageDigest.isEqual(Base64.getDecoder().decode(signed),
                otpCrypto(OTP_CHECK_SHARED_SALT, otp).sign(msisdn.getBytes(), null))) {
            return error(400, ErrorCode.BAD_OTP, "wrong or expired code");
        }
        JsonObject reply = new JsonObject();
        for (User user : users.values()) {
            if (user.msisdn.equals(msisdn)) {
                reply.addProperty("uuid", user.uuid);
            }
        }
        return json(reply);
    }

    /** Registration by OTP: the shared key comes encrypted, and the msisdn signed, with the OTP key. */
    private MockResponse register(JsonObject req) {
        String uuid = string(req, "uuid");
        String msisdn = string(req, "msisdn");
        String otp = validOtp(msisdn);
        if (uuid == null || otp == null) {
            return error(400, ErrorCode.BAD_OTP, "no valid code for this number");
        }
        SymmetricCrypto crypto = otpCrypto(uuid, otp);
        if (!MessageDigest.isEqual(crypto.sign(msisdn.getBytes(), null), hex(string(req, "signedData")))) {
            return error(400, ErrorCode.WRONG_MSISDN_SIGN, "msisdn signature does not match the code");
        }
        byte[] key = decrypt(crypto, string(req, "encryptedSharedKey"), string(req, "ivBase64"));
        if (key == null) {
            return error(400, ErrorCode.BAD_INPUT, "shared key does not decrypt");
        }
        otps.remove(msisdn);
        return registered(uuid, msisdn, key);
    }

    /** Registration by a signed msisdn: the shared key comes RSA-encrypted with the SO public key. */
    private MockResponse registerByNonceSign(JsonObject req) throws GeneralSecurityException {
        String uuid = string(req, "uuid");
        String msisdn = string(req, "msisdn");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(soKeyPair.getPublic());
        signature.update(String.valueOf(msisdn).getBytes(StandardCharsets.UTF_8));
        if (uuid == null || msisdn == null || !signature.verify(hex(string(req, "signedData")))) {
            return error(400, ErrorCode.WRONG_MSISDN_SIGN, "msisdn signature is not the SO's");
        }
        byte[] key;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, soKeyPair.getPrivate());
            key = cipher.doFinal(hex(string(req, "encryptedSharedKey")));
        } catch (GeneralSecurityException e) {
            return error(400, ErrorCode.BAD_INPUT, "shared key does not decrypt");
        }
        return registered(uuid, msisdn, key);
    }

    private MockResponse registered(String uuid, String msisdn, byte[] key) {
        // A number registers anew on a new device: its older user is dropped.
        users.values().removeIf(user -> user.msisdn.equals(msisdn));
        users.put(uuid, new User(uuid, msisdn, key));
        JsonObject reply = new JsonObject();
        reply.addProperty("uuid", uuid);
        reply.addProperty("msisdn", msisdn);
        reply.addProperty("userName", uuid);
        return json(reply);
    }

    private MockResponse nonce(String uuid) {
        if (!users.containsKey(uuid)) {
            return error(404, ErrorCode.USER_NOT_FOUND, "unknown user");
        }
        byte[] nonce = new byte[32];
        byte[] iv = new byte[12];
        random.nextBytes(nonce);
        random.nextBytes(iv);
        nonces.computeIfAbsent(uuid, key -> new CopyOnWriteArrayList<>()).add(new byte[][]{nonce, iv});
        JsonObject reply = new JsonObject();
        reply.addProperty("nonceBase64", Base64.getEncoder().encodeToString(nonce));
        reply.addProperty("ivBase64", Base64.getEncoder().encodeToString(iv));
        reply.addProperty("signMechanismType", "AES_GCM_AUTH");
        return json(reply);
    }

    /** OAuth2 password grant; the client id is the user of the Basic header. */
    private MockResponse token(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String header = request.getHeader("Authorization");
        String client = header == null || !header.startsWith("Basic ") ? null
                : new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)[0];
        String username = String.valueOf(form.get("username"));
        String password = form.get("password");
        if (!"password".equals(form.get("grant_type"))
                || !(CLIENT_APP.equals(client) || CLIENT_SOCKET.equals(client) || CLIENT_OTP.equals(client))) {
            return error(401, ErrorCode.INVALID_CREDENTIALS, "unknown client or grant type");
        }
        if (CLIENT_OTP.equals(client)) {
            // username is <uuid>_<msisdn>, password the code
            int cut = username.indexOf('_');
            User user = cut < 0 ? null : users.get(username.substring(0, cut));
            if (user == null || !user.msisdn.equals(username.substring(cut + 1))) {
                return error(401, ErrorCode.INVALID_CREDENTIALS, "unknown user");
            }
            String otp = validOtp(user.msisdn);
            if (otp == null || !otp.equals(password)) {
                return error(400, ErrorCode.BAD_OTP, "wrong or expired code");
            }
            return tokenReply(user.uuid, client, apiTokenSeconds);
        }
        // username is the uuid, password the hex signature of the last nonce with the PIN key
        User user = users.get(username);
        if (user == null) {
            return error(401, ErrorCode.INVALID_CREDENTIALS, "unknown user");
        }
        MockResponse failure = checkSignedNonce(user, password);
        if (failure != null) {
            return failure;
        }
        return tokenReply(user.uuid, client, CLIENT_SOCKET.equals(client) ? socketTokenSeconds : apiTokenSeconds);
    }

    /**
     * null when signedHex is the user's signature of a nonce issued to them, which is then used up;
     * a wrong signature voids all their outstanding nonces and counts a wrong PIN.
     */
    private MockResponse checkSignedNonce(User user, String signedHex) {
        synchronized (user) {
            if (user.locked) {
                return error(403, ErrorCode.LOCKED, "PIN locked after " + maxWrongTries + " wrong tries");
            }
            List<byte[][]> issued = nonces.remove(user.uuid);
            if (issued == null || issued.isEmpty()) {
                return error(401, ErrorCode.BAD_CREDENTIALS, "no nonce was issued");
            }
            for (byte[][] nonce : issued) {
                byte[] expected = new SymmetricCrypto(user.key).sign(nonce[0], new GCMParameterSpec(128, nonce[1]));
                if (MessageDigest.isEqual(expected, hex(signedHex))) {
                    issued.remove(nonce);
                    nonces.merge(user.uuid, issued, (newer, older) -> { newer.addAll(older); return newer; });
                    user.wrongTries = 0;
                    return null;
                }
            }
            if (++user.wrongTries >= maxWrongTries) {
                user.locked = true;
                return error(403, ErrorCode.LOCKED, "PIN locked after " + maxWrongTries + " wrong tries");
            }
            return error(401, ErrorCode.WRONG_PASS, "wrong PIN");
        }
    }

    private MockResponse tokenReply(String uuid, String client, int seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", uuid);
        claims.addProperty("client_id", client);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + seconds);
        String signingInput = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", signingInput + "." + base64Url(hmac(signingInput)));
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", seconds);
        return json(reply);
    }

    /** The claims of a JWT this server signed, or null. */
    private JsonObject claims(String jwt) {
        String[] parts = jwt.split("\\.");
        try {
            if (parts.length != 3 || !MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** After an eKYC (when the user needs one): the new key comes encrypted with the code's key. */
    private MockResponse resetPin(String uuid, JsonObject req) {
        User user = uuid == null ? null : users.get(uuid);
        if (user == null) {
            return LocalServers.unauthorized();
        }
        String otp = validOtp(user.msisdn);
        if (otp == null) {
            return error(400, ErrorCode.BAD_OTP, "no valid code for this user");
        }
        if (ekyc.kycRequired(uuid) && !ekyc.useTrackingCode(uuid, string(req, "ekycTrackingCode"))) {
            return error(400, ErrorCode.BAD_INPUT, "no eKYC with this tracking code");
        }
        byte[] key = decrypt(otpCrypto(uuid, otp), string(req, "encryptedSharedKey"), string(req, "ivBase64"));
        if (key == null) {
            return error(400, ErrorCode.BAD_OTP, "new key does not decrypt with the code");
        }
        otps.remove(user.msisdn);
        synchronized (user) {
            user.key = key;
            user.wrongTries = 0;
            user.locked = false;
        }
        return LocalServers.text("text/plain", "OK");
    }

    /** The nonce signed with the old PIN key, the new key encrypted with it. */
    private MockResponse changePincode(String uuid, JsonObject req) {
        User user = uuid == null ? null : users.get(uuid);
        if (user == null || !uuid.equals(string(req, "uuid"))) {
            return LocalServers.unauthorized();
        }
        MockResponse failure = checkSignedNonce(user, string(req, "signedData"));
        if (failure != null) {
            return failure;
        }
        synchronized (user) {
            byte[] key = decrypt(new SymmetricCrypto(user.key), string(req, "encryptedSharedKey"), string(req, "ivBase64"));
            if (key == null) {
                return error(400, ErrorCode.BAD_INPUT, "new key does not decrypt");
            }
            user.key = key;
        }
        return json(new JsonObject());
    }

    // ---- helpers ----

    private SymmetricCrypto otpCrypto(String salt, String otp) {
        return new SymmetricCrypto(SymmetricCrypto.generateAESKey(salt, otp.toCharArray(), iterations));
    }

    /** AES-GCM with the sent IV, as SymmetricCrypto.encrypt(data, spec) made it; null if it fails. */
    private static byte[] decrypt(SymmetricCrypto crypto, String hexData, String ivBase64) {
        try {
            return crypto.decrypt(hex(hexData), new GCMParameterSpec(128, Base64.getDecoder().decode(ivBase64)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static byte[] hex(String text) {
        try {
            return Hex.decode(text);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    /** UserManager's phone number forms to the 98… msisdn. */
    static String toMsisdn(String phone) {
        if (phone.matches("(00|\\+)989[0-9]{9}")) {
            return phone.substring(phone.indexOf("98"));
        } else if (phone.matches("0?9[0-9]{9}")) {
            return "98" + phone.substring(phone.length() - 10);
        }
        return phone;
    }
}
