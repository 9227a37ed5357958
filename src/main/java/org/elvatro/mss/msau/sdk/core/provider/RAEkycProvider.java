package org.elvatro.mss.msau.sdk.core.provider;

import app.dispatch2.ResultConsumer;
import app.auth.AuthCallbackConsumer;
import app.auth.ServiceCallbackConsumer;
import tasks.AutoEkycProviderTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaReq;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;
import org.elvatro.mss.msau.sdk.network.service.EkycRAService;

/**
 * Handle the e_kyc related scenarios. on remote server
 *
 * Functionalities available :
 *
 * - Get e_kyc provider id
 * - Get e_kyc captcha
 * - Match the test video
 */
public class RAEkycProvider {
    // latest unique key obtained from e_kyc captcha response
    private String latestUniqueKey;

    /**
     * Used when the remote configuration returns no captcha version.
     */
    public static final String DEFAULT_EKYC_CAPTCHA_VERSION = "V1";
    /**
     * Network timeout for e_kyc service.
     */
    public static final int EKYC_NETWORK_TIMEOUT = 75;


    /**
     * These static entry points let the task and consumer classes reach the private fetch, handler
     * and match methods.
     */
    public static void runAutoEkycProviderTask(Consumer whenCompleted) {
        fetchAutoEkycProvider(whenCompleted);
    }

    public static void notifyAutoEkycProvider(EkycProviderObserver observer, Object result) {
        handleAutoEkycProvider(observer, result);
    }

    public static void notifyCaptcha(RAEkycProvider provider, RAEkycObserver observer, Object result) {
        provider.handleCaptcha(observer, result);
    }

    public static void deliverMatchVideoResult(RAEkycObserver observer, Object result) {
        notifyMatchVideo(observer, result);
    }

    private final String ekycServiceName;

    public RAEkycProvider(String key) {
        this.ekycServiceName = key;
    }

    /**
     * Runs the provider request off the calling thread; the observer is notified through the
     * result consumer.
     */
    public static void getAutoEkycProvider(EkycProviderObserver observer) {
        ThreadBridgeMsau.getInstance().runAsync(new AutoEkycProviderTask(2), new ResultConsumer(6, observer));
    }

    /**
     * Requests the automatic e_kyc provider from the e_kyc server and passes the
     * service call result to the given consumer.
     */
    private static void fetchAutoEkycProvider(Consumer consumer) {
            final NetworkCommunicator networkCommunicator = new NetworkCommunicator(
                    NetworkCommunicator.MSAUServer.EKYC_WRAPPER, EKYC_NETWORK_TIMEOUT);
            final EkycRAService service = networkCommunicator.createService(EkycRAService.class);

            // The bearer token is read at call time, so each request uses the token of the user
            // current at that moment.
            final String token = UserManager.getMSAUUserManagerInstance().getUserCertIssuer().getPreference().getApiBearerToken();

            networkCommunicator.executeServiceAsync(service.getAutoEkycProvider(token),
                    new EkycCallListener(networkCommunicator, token, consumer));
    }

    private static void handleAutoEkycProvider(EkycProviderObserver observer, Object result) {

        // Any result that is not an MSAUSDKException is cast to RAAutoEkycProvider, so an
        // unexpected type throws ClassCastException.
        if (result instanceof MSAUSDKException) {
            observer.onEkycProviderFailed((MSAUSDKException) result);
        } else {
            final RAAutoEkycProvider autoEkycProvider = (RAAutoEkycProvider) result;
                observer.onAutoProviderPrepared(autoEkycProvider);

        }
    }

    /**
     * Get captcha from e_kyc server.
     * The unique key of a successful response is kept for the following video match.
     *
     * @param nationalId    an id number
     * @param cardSerialNum String
     * @param birthYear     int
     * @param birthMonth    int
     * @param dayOfMonth    int
     * @param observer      {@link RAEkycObserver#onGetCaptchaSucceed(RAGetCaptchaRes)}, when success
     *                      {@link RAEkycObserver#onGetCaptchaFailed(String)}, when error
     */
    public void getCaptcha(String nationalId, String cardSerialNum, int birthYear,
                           int birthMonth, int dayOfMonth, RAEkycObserver observer) {
        // Cleared before the request starts, so a video match made while this captcha is pending
        // or after it failed does not reuse the previous key.
        latestUniqueKey = null;

        ThreadBridgeMsau.getInstance().runAsync(
                consumer -> {
                    final RAGetCaptchaReq request = new RAGetCaptchaReq();
                    request.setNationalId(nationalId);
                    request.setCardSerialNum(cardSerialNum);
                    request.setBirthYear(birthYear);
                    request.setBirthMonth(birthMonth);
                    request.setBirthDayOfMonth(dayOfMonth);

                    final NetworkCommunicator networkCommunicator = new NetworkCommunicator(
                            NetworkCommunicator.MSAUServer.EKYC_WRAPPER, EKYC_NETWORK_TIMEOUT);
                    final EkycRAService service = networkCommunicator.createService(EkycRAService.class);

                    // token
                    final String token = UserManager.getMSAUUserManagerInstance().getUserCertIssuer().getPreference().getApiBearerToken();
                    // get version
                    String version = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getEkycCaptchaVersion();
                    // A null version falls back to DEFAULT_EKYC_CAPTCHA_VERSION.
                    if (version == null) {
                        // If version is not set at the backend then go with the default version
                        version = DEFAULT_EKYC_CAPTCHA_VERSION;
                    }
                    networkCommunicator.executeServiceAsync(service.getCaptcha(version, ekycServiceName, request, token),
                            new GetCaptchaCallListener(networkCommunicator, token, consumer));

                },
                new AuthCallbackConsumer(this, 4, observer));
    }

    private void handleCaptcha(RAEkycObserver observer, Object result) {

        // On failure only the message reaches the observer, and latestUniqueKey stays null from
        // the start of getCaptcha.
        if (result instanceof MSAUSDKException) {
            observer.onGetCaptchaFailed(((MSAUSDKException) result).getMessage());
        } else {
            final RAGetCaptchaRes captchaResponse = (RAGetCaptchaRes) result;
            // The key is stored before the observer runs, so a matchVideo started from
            // onGetCaptchaSucceed already sees it.
            this.latestUniqueKey = captchaResponse.getUniqueKey();
            observer.onGetCaptchaSucceed(captchaResponse);
        }
    }

    /**
     * Invoke service call for match video.
     *
     * @param testVideo the exported test video that is sent together with the unique key
     * @param observer  {@link RAEkycObserver#onEkycResult(EkycResultDto)}, with the match result
     */
    public void matchVideo(File testVideo, RAEkycObserver observer) {
        ThreadBridgeMsau.getInstance().runAsync(
                new ServiceCallbackConsumer(this, testVideo, observer, 11),
                new ResultConsumer(7, observer)
        );
    }

    public static void runMatchVideoTask(RAEkycProvider object, File testVideo, RAEkycObserver observer, Consumer whenCompleted) {
        object.doMatchVideo(testVideo, observer, whenCompleted);
    }

    /**
     * Builds a multipart body with a "uniqueKey" part and a "testVideo" part that holds the whole
     * file in memory, then sends it asynchronously. Each request gets its own random UUID.
     */
    private void doMatchVideo(File testVideo, RAEkycObserver observer, Consumer consumer) {

        try {
            String uuid = UUID.randomUUID().toString();
            // Multipart form body: the captcha unique key and the test video read into memory
            MultipartBody.Builder parts = new MultipartBody.Builder(uuid).setType(MultipartBody.FORM);
            // The value is read once here. It is null if no captcha has succeeded since the last
            // getCaptcha call; in that case the consumer receives an error result and no request is sent.
            String latestUniqueKey = this.latestUniqueKey;
            if (latestUniqueKey == null) {
                consumer.accept(new EkycResultDto(EkycErrorType.UNKNOWN_ERROR, null));
                return;
            }
            parts.addFormDataPart("uniqueKey", latestUniqueKey);

            String name = testVideo.getName();
            MediaType videoType = null;
            // If the media type cannot be built, videoType stays null and is passed on as it is.
            try {
                videoType = MediaType.get("video/mp4");
            } catch (IllegalArgumentException ignored) {
            }
            RequestBody videoBody;
            // The stream closes even when a read fails. The file is copied in 4096-byte chunks
            // until read returns -1, so an empty file gives an empty part.
            try (InputStream stream = new FileInputStream(testVideo)) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                while (true) {
                    int read = stream.read(chunk);
                    if (-1 == read) {
                        break;
                    }
                    buffer.write(chunk, 0, read);
                }
                videoBody = RequestBody.create(videoType, buffer.toByteArray());
            }
            parts.addFormDataPart("testVideo", name, videoBody);
            MultipartBody requestBody = parts.build();

            final NetworkCommunicator networkCommunicator =
                    new NetworkCommunicator(NetworkCommunicator.MSAUServer.EKYC_WRAPPER, EKYC_NETWORK_TIMEOUT);
            final EkycRAService service = networkCommunicator.createService(EkycRAService.class);
            networkCommunicator.executeServiceAsync(service.matchVideo(ekycServiceName, requestBody,
                    UserManager.getMSAUUserManagerInstance().getUserCertIssuer().getPreference().getApiBearerToken()),
                    new EkycResultCallListener(this, observer, consumer));
        } catch (IOException e) {
            consumer.accept(new EkycResultDto(EkycErrorType.EKYC_TEST_VIDEO_PARSE_PROBLEM, null));
        }
    }

    /**
     * A result that is not an EkycResultDto throws ClassCastException.
     */
    public static void notifyMatchVideo(RAEkycObserver observer, Object resultData) {
        observer.onEkycResult((EkycResultDto) resultData);
    }

    /**
     * @param videoCaptureCode int code which determines the actual error type
     * @param errorCode error code from the service
     * @return an error type
     */
    final EkycErrorType connectionError(int videoCaptureCode, ErrorCode errorCode) {

        // The default is EKYC_SERVER_CONNECTION_FAILED. With no error code, a capture code of 500
        // or more gives UNKNOWN_ERROR, for example 503, while 404 keeps the default. Error codes
        // other than the three listed also keep the default.
        EkycErrorType ekycErrorType = EkycErrorType.EKYC_SERVER_CONNECTION_FAILED;
        if (errorCode == null) {
            if (videoCaptureCode >= 500) {
                ekycErrorType = EkycErrorType.UNKNOWN_ERROR;
            }
        }
        else if (errorCode == ErrorCode.RA_MAX_EXCEED_PARAM) {
            ekycErrorType = EkycErrorType.MAX_FILE_EXCEEDED;
        }
        else if (errorCode == ErrorCode.RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR) {
            ekycErrorType = EkycErrorType.IRRO_UNAVAILABLE;
        }
        else if (errorCode == ErrorCode.RA_USER_PROFILE_NOT_FOUND) {
            ekycErrorType = EkycErrorType.USER_PERSONAL_IMAGE_NOT_FOUND;
        }

        return ekycErrorType;
    }

    /**
     * Callbacks for the captcha request and the video match result.
     */
    public interface RAEkycObserver {

        void onGetCaptchaSucceed(RAGetCaptchaRes captchaResponse);
        void onGetCaptchaFailed(String errorMessage);
        void onEkycResult(EkycResultDto data);
    }

    public interface EkycProviderObserver {

        void onEkycProviderFailed(MSAUSDKException exception);

        void onAutoProviderPrepared(RAAutoEkycProvider autoEkycProvider);
    }
}
