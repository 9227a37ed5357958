/*
 * Runs a login-code request through NetworkCommunicator against a MockWebServer. It checks how
 * answers become either the validity minutes or an MSAUSDKException type, and how dropped
 * connections are retried. Each check enqueues responses first; requestOtp then builds a
 * communicator for the server, sends the request asynchronously and waits for the callback's
 * single answer. One server serves every request in a test, so its request count keeps rising
 * across them.
 */
package org.elvatro.mss.msau.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import app.auth.OtpCallback;
import org.elvatro.jobs.JobTest;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.RetryOnNetworkErrorsConfig;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The REST layer against a server this test runs on 127.0.0.1: a login-code request
 * (UserAuthService, OtpCallback) as the Authenticator sends it, after initialize.
 */
public class NetworkCommunicatorTest extends JobTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and server.url gives the address actually
        // used.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Puts the retry configuration back to its default, so a later test does not start with
        // retries switched on.
        servers.retryOnNetworkErrors = new RetryOnNetworkErrorsConfig();
    }

    /** The answer the SDK's callback hands on: the validity minutes or an MSAUSDKException. */
    private Object requestOtp() {
        // The server name "auth" is also the path prefix of the request and the name in the
        // connection-failed message.
        NetworkCommunicator communicator = new NetworkCommunicator(server.url("/").toString(), "auth",
                NetworkCommunicator.DEFAULT_TIME_OUT_SECONDS, null, false, false, true);
        MsauOtpReqDto otpReq = new MsauOtpReqDto();
        otpReq.setUuid("SL2H1WZD");
        otpReq.setAppHashCode("AbCdEfGhIjK");
        // The answer arrives through an asynchronous call, so a thread-safe list collects it while
        // waitFor polls.
        List<Object> answers = new CopyOnWriteArrayList<>();
        communicator.executeServiceAsync(communicator.createService(UserAuthService.class)
                .receiveOtpForAuthentication(otpReq), new OtpCallback(communicator, answers::add));
        waitFor("the answer", () -> !answers.isEmpty());
        return answers.get(0);
    }

    private MSAUExceptionType errorOf(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
        // A successful answer is not an MSAUSDKException, so the cast fails the test.
        return ((MSAUSDKException) requestOtp()).getExceptionType();
    }

    private static String body(String field, ErrorCode code) {
        // Worked: body("code", ErrorCode.USER_NOT_FOUND) gives {"code":<its value>,"message":"x"}.
        return "{\"" + field + "\":" + code.getCodeValue() + ",\"message\":\"x\"}";
    }

    @Test
    public void errorBodiesAndStatusesMapToTheSdkErrors() throws Exception {
        startHost(false);
        server.enqueue(new MockResponse().setBody("{\"validityMinutes\":2}"));
        assertEquals(2, requestOtp());
        // takeRequest returns the first recorded request, which is the one the first response
        // answered.
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST /auth/otp/authentication HTTP/1.1", sent.getRequestLine());
        // The body holds exactly these two fields in this order, so any change to a DTO field name
        // or to the order shows up here.
        assertEquals("{\"uuid\":\"SL2H1WZD\",\"appHashCode\":\"AbCdEfGhIjK\"}", sent.getBody().readUtf8());
        // Any 2xx status is a success.
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{\"validityMinutes\":3}"));
        assertEquals(3, requestOtp());

        // The body's errorCode, else its code, wins over the status.
        assertEquals(MSAUExceptionType.BAD_OTP, errorOf(400, body("errorCode", ErrorCode.BAD_OTP)));
        // When both fields are present, errorCode LOCKED wins over code BAD_INPUT and gives
        // PINCODE_LOCKED.
        assertEquals(MSAUExceptionType.PINCODE_LOCKED, errorOf(403, "{\"errorCode\":" + ErrorCode.LOCKED.getCodeValue()
                + ",\"code\":" + ErrorCode.BAD_INPUT.getCodeValue() + "}"));
        assertEquals(MSAUExceptionType.USER_NOT_FOUND, errorOf(404, body("code", ErrorCode.USER_NOT_FOUND)));
        // Even a 500 yields the body's code, BAD_INPUT, not a server error.
        assertEquals(MSAUExceptionType.BAD_INPUT, errorOf(500, body("errorCode", ErrorCode.BAD_INPUT)));
        assertEquals(MSAUExceptionType.WRONG_PHONE_NUM_SIGN, errorOf(400, body("errorCode", ErrorCode.WRONG_MSISDN_SIGN)));
        assertEquals(MSAUExceptionType.TOKEN_AUTHENTICATION_FAILED, errorOf(401, body("errorCode", ErrorCode.WRONG_PASS)));
        // Bad credentials of a device with no registered user: it is not registered.
        assertEquals(MSAUExceptionType.USER_NOT_REGISTERED, errorOf(401, body("errorCode", ErrorCode.INVALID_CREDENTIALS)));
        // No usable code (not JSON, none, an unknown one): the status decides.
        assertEquals(MSAUExceptionType.SERVER_INTERNAL_ERROR, errorOf(502, "<html>Bad Gateway</html>"));
        assertEquals(MSAUExceptionType.CONNECTION_BAD_REQUEST, errorOf(400, "not json"));
        assertEquals(MSAUExceptionType.CONNECTION_UNAUTHORIZED, errorOf(401, ""));
        assertEquals(MSAUExceptionType.CONNECTION_FORBIDDEN, errorOf(403, "{\"errorCode\":-12345}"));
        // The message the user sees names the server.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{}"));
        MSAUSDKException notFound = (MSAUSDKException) requestOtp();
        assertEquals(MSAUExceptionType.CONNECTION_FAILED, notFound.getExceptionType());
        assertEquals("Connection to auth failed.", notFound.getMessage());
        // Statuses with no mapping of their own, 409 and also 302, give GENRAL_ERROR.
        assertEquals(MSAUExceptionType.GENRAL_ERROR, errorOf(409, "{}"));
        assertEquals(MSAUExceptionType.GENRAL_ERROR, errorOf(302, ""));
    }

    private MockResponse dropped() {
        // The server reads the request and closes the connection without answering, so the client
        // sees an I/O failure.
        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
    }

    @Test
    public void droppedConnectionsAreRetriedAsTheConfigurationSays() {
        // The configuration host's default lists no retryable errors: a drop is not retried.
        startHost(false);
        server.enqueue(dropped());
        assertEquals(MSAUExceptionType.GENRAL_ERROR, ((MSAUSDKException) requestOtp()).getExceptionType());
        assertEquals(1, server.getRequestCount());

        // Retries are switched on, at most 2, for IOException; the host is started again after
        // each change of the configuration, before any request.
        servers.retryOnNetworkErrors = new RetryOnNetworkErrorsConfig(true, 2, 10, Arrays.asList("IOException"));
        startHost(false);
        // Two drops, then the answer: two retries suffice.
        server.enqueue(dropped());
        server.enqueue(dropped());
        server.enqueue(new MockResponse().setBody("{\"validityMinutes\":2}"));
        assertEquals(2, requestOtp());
        // Worked: two dropped attempts plus the answered one make 3 requests on top of the 1
        // before.
        assertEquals(1 + 3, server.getRequestCount());
        // Three drops: no third retry.
        server.enqueue(dropped());
        server.enqueue(dropped());
        server.enqueue(dropped());
        assertTrue(requestOtp() instanceof MSAUSDKException);
        // One try and two retries, all dropped: 3 more requests, 7 in all.
        assertEquals(4 + 3, server.getRequestCount());

        servers.retryOnNetworkErrors = new RetryOnNetworkErrorsConfig(false, 2, 10, Arrays.asList("IOException"));
        startHost(false);
        server.enqueue(dropped());
        assertTrue(requestOtp() instanceof MSAUSDKException);
        // With retries switched off and the same count and list, only one request is made, 8 in
        // all.
        assertEquals(7 + 1, server.getRequestCount());
    }
}
