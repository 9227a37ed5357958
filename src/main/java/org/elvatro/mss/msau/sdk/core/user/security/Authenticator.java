/*
 * Runs PIN and OTP login for the registered user and keeps a short-lived bcrypt hash of the last
 * PIN accepted online. A PIN login clears cached data and requests a nonce. It then signs the
 * nonce with a key built from the user id and PIN, and exchanges the signature for a JWT. These
 * steps run on ThreadBridgeMsau through task and result consumers, which call back into the static
 * run and on methods. Dialog checks compare a PIN with the cached hash while it is valid, and
 * otherwise fall back to a blocking online login.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import app.auth.AuthCallbackConsumer;
import app.auth.AuthFlowConsumer;
import app.auth.FileDialogProvider;
import app.auth.OtpObserverConsumer;
import app.auth.OtpCallback;
import app.auth.PinCodeDialogProvider;
import app.auth.PincodeAuthObserverAdapter;
import app.auth.ServiceCallbackConsumer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import javax.crypto.spec.GCMParameterSpec;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;
import app.encoding.Base64Utils;
import app.encoding.HexUtils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.crypt.BCrypt;
import org.elvatro.mss.msau.sdk.core.util.crypt.SymmetricCrypto;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;
import org.elvatro.mss.msau.sdk.ui.AuthNotifyDialogManager;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.PdfHumanSignatureSpec;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class Authenticator {

    static final String TAG = Authenticator.class.getName();

    /**
     * Receives the result of one authentication attempt; notifyAuthenticateObserverError skips the
     * call when the observer is null.
     */
    public interface AuthenticateObserver {
        void onAuthenticateSuccessful();
        void onAuthenticateFailed(MSAUSDKException exception);
    }


    /**
     * bcrypt cost factor given to gensalt, meaning 2^10 key-expansion rounds per hash.
     */
    private static final int PINCODE_HASH_SALT_ITER = 10;
    private static final int BAD_CREDENTIAL_ERROR = 400;

    /**
     * Each client type is an HTTP Basic header with a client name, a colon and an empty secret,
     * Base64-encoded. The app type is sent for PIN login and the OTP type for OTP login.
     */
    final static String CLIENT_APP_TYPE = "Basic " + Base64Utils.encode("client_app:".getBytes());
    final static String CLIENT_SOCKET_TYPE = "Basic " + Base64Utils.encode("client_socket:".getBytes());
    private final static String CLIENT_OTP_TYPE = "Basic " + Base64Utils.encode("client_app_otp:".getBytes());

    /**
     * bcrypt hash of the last PIN accepted online. Null or empty means no cached credential, and
     * transient keeps it out of Java serialization.
     */
    private transient String hashedPassword;
    /**
     * Generated on the first hash, then shared by every instance for the life of the process, so
     * hashes of the same PIN within one run compare equal.
     */
    private static String PINCODE_HASH_SALT = null;
    private final List<IUserOperationObserver> userOperationObservers;
    /**
     * Time in milliseconds when a PIN hash was last stored. The initial 0 makes the cache count as
     * expired until a PIN is stored.
     */
    private long lastTimePasswordHash = 0L;

    private final MssServiceOperationObserver mssServiceOperationObserver;
    public final UserPreference userPreference;

    private IUserCryptoCreator cachedUserCryptoCreator;

    public Authenticator(UserPreference userPreference, List<IUserOperationObserver> userOperationObservers, MssServiceOperationObserver mssServiceOperationObserver) {
        this.userPreference = userPreference;
        this.userOperationObservers = userOperationObservers;
        this.mssServiceOperationObserver = mssServiceOperationObserver;
        initPinManager();
    }

    public void initPinManager() {
    }

    // Entry points invoked by the asynchronous task callbacks.
    public static void runLogin(Authenticator authenticator, char[] pinCode, Consumer consumer) {
        authenticator.doLogin(pinCode, consumer);
    }

    public static void runReceiveOtp(Authenticator authenticator, UserAuthService service, NetworkCommunicator networkCommunicator, Consumer consumer) {
        authenticator.requestOtp(service, networkCommunicator, consumer);
    }

    /**
     * The result comes from the async bridge: an MSAUSDKException means failure and anything else
     * means success.
     */
    public static void onLoginByOtpResult(Authenticator authenticator, AuthenticateObserver authenticateObserver, Object result) {
        authenticator.handleLoginByOtpResult(authenticateObserver, result);
    }

    public static void onReceiveOtpResult(UserManager.ReceiveOtpObserver receiveOtpObserver, Object result) {
        handleReceiveOtpResult(receiveOtpObserver, result);
    }

    public static void onLoginResult(Authenticator authenticator, char[] pinCode, AuthenticateObserver authenticateObserver, Object result) {
        authenticator.handleLoginResult(pinCode, authenticateObserver, result);
    }

    public static void runLoginByOtp(Authenticator authenticator, UserAuthService service, String otp, NetworkCommunicator networkCommunicator, Consumer consumer) {
        authenticator.requestJwtByOtp(service, otp, networkCommunicator, consumer);
    }


    /**
     * Drops the cached hash once its validity window has passed, so the next check must go online.
     */
    private void checkPinHashValidate() {
        if (cachingExpired()) {
            setPincode(null);
        }
    }

    /**
     * Clears the cached hash and the API JWT but keeps socket tokens, then logs in with the new
     * PIN so that new tokens are issued for it.
     */
    public void onChangePincode(final char[] newPinCode, final AuthenticateObserver authenticateObserver) {
        clearUserAuthenticationData(false);
        login(newPinCode, authenticateObserver);
    }

    /**
     * Blocks the caller until the async login signals the latch through AuthLatchObserver, which
     * is given the result array. result[0] starts false and is returned as it stands. A throw
     * while waiting is logged and returns the current value.
     */
    public boolean authenticateSynchronous(final char[] pincode) {
        final boolean[] result = {false};
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (latch) {
            try {
                login(pincode, new AuthLatchObserver(result, latch));
                latch.await();
            } catch (Throwable throwable) {
                Factory.getLogger().error(TAG, throwable);
            }
        }
        return result[0];
    }

    /**
     * Unregistered users always get false. With a cached hash, the PIN is hashed with the shared
     * salt and the two strings are compared. Without one, a blocking online login decides the
     * answer.
     */
    public boolean userPasswordMatches(final char[] pinCode) {
        if (!UserManager.getInstance().isUserRegistered())
            return false;

        if (hasCredential()) {
            String hashedPass = createHashedPassword(pinCode);
            return StringUtils.equals(this.hashedPassword, hashedPass);
        } else {
            return authenticateSynchronous(pinCode);
        }
    }

    public boolean isUserLoggedIn() {
        // Logged in means registered and holding an API bearer token; token expiry is not checked
        // here.
        return UserManager.getInstance().isUserRegistered() && userPreference.getApiBearerToken() != null;
    }

    private boolean hasCredential() {
        return !StringUtils.isEmpty(hashedPassword);
    }

    /**
     * Always drops the cached hash and the API JWT. Socket JWTs in preferences and in secure
     * storage are removed only when removeSocketTokens is true.
     */
    final void clearUserAuthenticationData(boolean removeSocketTokens) {
        setPincode(null);
        userPreference.setApiJwtEnvelop(null);
        if (removeSocketTokens) {
            userPreference.setSocketJwtEnvelop(null);
            Factory.getInstance().createDeviceContextInstance().putSecureValue("msau_user_socket_jwt", null);
        }
    }

    /**
     * Builds a new communicator for each request, aimed at the auth server.
     */
    private NetworkCommunicator createNetworkCommunicator() {
        return new NetworkCommunicator(NetworkCommunicator.MSAUServer.AUTH);
    }

    /**
     * Validity comes from remote configuration in seconds and is scaled to milliseconds. Example:
     * 300 seconds gives 300000 ms, so a hash stored at time T expires once now minus T exceeds
     * 300000. A setting of 0 expires the hash as soon as one millisecond passes.
     */
    public boolean cachingExpired() {
        int mills = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy().getPincodeHashValiditySeconds() * 1000;
        return System.currentTimeMillis() - lastTimePasswordHash > mills;
    }


    /**
     * Second step of PIN login. It signs the decoded server nonce with a key built from the user
     * id and PIN, then requests a JWT with the hex signature as the password. AES-GCM nonces carry
     * their own Base64 IV, used with a 128-bit tag; for any other mechanism the spec stays null.
     */
    final void onNonceReceived(NonceDto nonceDto, final char[] pinCode,
                         final String clientType, AuthenticateObserver authenticateObserver) {


        String userId = userPreference.getUUID();
        NetworkCommunicator networkCommunicator = createNetworkCommunicator();
        UserAuthService userService = networkCommunicator.createService(UserAuthService.class);

        GCMParameterSpec gcmParameterSpec = null;
        if (NonceDto.SignMechanismType.AES_GCM_AUTH.equals(nonceDto.getSignMechanismType())) {
            gcmParameterSpec = new GCMParameterSpec(128, Base64Utils.decode(nonceDto.getIvBase64()));
        }
        SymmetricCrypto crypto = SymmetricCrypto.createInstance(userId, pinCode);
        byte[] sign = crypto.sign(Base64Utils.decode(nonceDto.getNonceBase64()), gcmParameterSpec);
        String signHex = HexUtils.encode(sign);

        // The callback keeps the client type, PIN and communicator so that the token reply can be
        // handled for this same attempt.
        AuthenticateNetworkCallback callback = new AuthenticateNetworkCallback(clientType, authenticateObserver, this, networkCommunicator, pinCode);
        networkCommunicator.executeServiceAsync(userService.getJWTToken("password", userId, signHex, clientType), callback);
    }

    /**
     * First step of PIN login: requests a nonce for the stored user id. NonceCallListener is given
     * the client type, observer, PIN and communicator, which are the inputs onNonceReceived takes.
     */
    final void refreshToken(final char[] newPinCode, final String clientType, final AuthenticateObserver authenticateObserver) {
        NetworkCommunicator networkCommunicator = createNetworkCommunicator();
        UserAuthService userService = networkCommunicator.createService(UserAuthService.class);
        String userId = userPreference.getUUID();
        NonceCallListener callback = new NonceCallListener(clientType, authenticateObserver, this, networkCommunicator, newPinCode);
        networkCommunicator.executeServiceAsync(userService.getNonce(userId), callback);
    }



    /**
     * Null clears the credential and leaves the timestamp alone. A PIN is hashed and the time
     * recorded, which restarts the validity window.
     */
    private void setPincode(char[] pinCode) {
        if (pinCode == null) {
            this.hashedPassword = null;
        } else {
            this.hashedPassword = createHashedPassword(pinCode);
            lastTimePasswordHash = System.currentTimeMillis();
        }
    }


    /**
     * The salt is created once with the $2a prefix and cost 10, then reused, so equal PINs give
     * equal strings; userPasswordMatches relies on this.
     */
    public static String createHashedPassword(final char[] pinCode) {
        if (PINCODE_HASH_SALT == null) {
            PINCODE_HASH_SALT = BCrypt.gensalt("$2a", PINCODE_HASH_SALT_ITER);
        }
        return BCrypt.hashpw(pinCode, PINCODE_HASH_SALT);
    }

    /**
     * Hands a task consumer and a result consumer to ThreadBridgeMsau; the trailing mode numbers
     * are passed to those classes.
     */
    public void receiveOtpForAuthentication(final UserManager.ReceiveOtpObserver receiveOtpObserver) {
        NetworkCommunicator networkCommunicator = createNetworkCommunicator();
        UserAuthService userService = networkCommunicator.createService(UserAuthService.class);
        ThreadBridgeMsau.getInstance().runAsync(
                new ServiceCallbackConsumer(this, userService, networkCommunicator, 1),
                new OtpObserverConsumer(receiveOtpObserver, 0));
    }

    /**
     * The request carries the user UUID and the app hash code from the device spec, and
     * OtpCallback receives the reply together with the consumer.
     */
    private void requestOtp(UserAuthService service, NetworkCommunicator networkCommunicator, Consumer consumer) {
        MsauOtpReqDto otpReqDto = new MsauOtpReqDto();
        otpReqDto.setUuid(userPreference.getUUID());
        otpReqDto.setAppHashCode(Factory.getInstance().createDeviceContextInstance().getDeviceSpec().getAppHashCode());
        networkCommunicator.executeServiceAsync(service.receiveOtpForAuthentication(otpReqDto), new OtpCallback(networkCommunicator, consumer));
    }

    /**
     * Any result that is not an MSAUSDKException is cast to Integer, so any other type throws
     * ClassCastException.
     */
    private static void handleReceiveOtpResult(UserManager.ReceiveOtpObserver receiveOtpObserver, Object result) {
        if (result instanceof MSAUSDKException) {
            receiveOtpObserver.otpRequestFailed((MSAUSDKException) result);
            return;
        }
        receiveOtpObserver.otpRequestSentSuccessfully((Integer) result);
    }

    public void loginByOtp(String otp, final AuthenticateObserver authenticateObserver) {
        NetworkCommunicator networkCommunicator = createNetworkCommunicator();
        UserAuthService service = networkCommunicator.createService(UserAuthService.class);
        ThreadBridgeMsau.getInstance().runAsync(
                new AuthFlowConsumer(this, service, otp, networkCommunicator, 0),
                new AuthCallbackConsumer(this, 1, authenticateObserver));
    }

    /**
     * The username joins the UUID and phone number with an underscore, and the OTP is sent as the
     * password with the OTP client type. Example: UUID u1 and phone 555 give u1_555.
     */
    private void requestJwtByOtp(UserAuthService service, String otp, NetworkCommunicator networkCommunicator, Consumer consumer) {
        networkCommunicator.executeServiceAsync(service.getJWTToken("password",
                userPreference.getUUID() + "_" + userPreference.getPhoneNum(), otp, CLIENT_OTP_TYPE),
                new JwtCallListener(this, networkCommunicator, consumer));
    }

    /**
     * Unlike the PIN path, success here caches no hash and notifies no user operation observers.
     */
    private void handleLoginByOtpResult(AuthenticateObserver authenticateObserver, Object result) {
        if (result instanceof MSAUSDKException) {
            notifyAuthenticateObserverError(authenticateObserver, (MSAUSDKException) result);
            return;
        }
        authenticateObserver.onAuthenticateSuccessful();
    }

    /**
     * Unregistered users fail at once on the calling thread with USER_NOT_REGISTERED; everything
     * else runs asynchronously.
     */
    public void login(final char[] pinCode, final AuthenticateObserver authenticateObserver) {
        if (!UserManager.getInstance().isUserRegistered()) {
            notifyAuthenticateObserverError(authenticateObserver, new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
        } else {
            ThreadBridgeMsau.getInstance().runAsync(
                    new AuthCallbackConsumer(this, 0, pinCode),
                    new ServiceCallbackConsumer(this,pinCode, authenticateObserver, 0));
        }
    }

    /**
     * Clears the cached hash and API JWT before the nonce request with the app client type, so a
     * failed attempt leaves no earlier credential behind.
     */
    private void doLogin(char[] pinCode, Consumer consumer){
        clearUserAuthenticationData(false);
        refreshToken(pinCode, CLIENT_APP_TYPE, new RefreshTokenObserver(this, pinCode, consumer));
    }

    /**
     * A null result means success: user operation observers get a crypto creator built from the
     * UUID and PIN before the caller is told. Any other result must be an MSAUSDKException.
     */
    private void handleLoginResult(char[] pinCode, AuthenticateObserver authenticateObserver, Object result) {
        if (result == null) {
            notifyUserLoggedIn(createUserCryptoCreator(userPreference.getUUID(), pinCode));
            authenticateObserver.onAuthenticateSuccessful();
            return;
        }
        notifyAuthenticateObserverError(authenticateObserver, (MSAUSDKException) result);
    }

    /**
     * Observers are called in list order; one that throws stops the rest.
     */
    private void notifyUserLoggedIn(IUserCryptoCreator userCryptoCreator) {
        for (IUserOperationObserver userOperationObserver : userOperationObservers) {
            userOperationObserver.onUserLoggedIn(userCryptoCreator);
        }
    }

    public static IUserCryptoCreator createUserCryptoCreator(String userId, final char[] password) {
        return new io.sentry.internal.debugmeta.b_2(password, 1, userId);
    }

    private void notifyUserLoggedOut() {
        for (IUserOperationObserver userOperationObserver : userOperationObservers) {
            userOperationObserver.onUserLoggedOut();
        }
    }

    /**
     * Keeps socket tokens. Only the cached hash and the API JWT are cleared before the observers
     * hear of the logout.
     */
    public void logout() {
        clearUserAuthenticationData(false);
        notifyUserLoggedOut();
    }

    final void notifyAuthenticateObserverError(AuthenticateObserver authenticateObserver, MSAUSDKException exception) {
        if (authenticateObserver != null) {
            authenticateObserver.onAuthenticateFailed(exception);
        }
    }

    /**
     * Only PINCODE_LOCKED counts as critical.
     */
    final boolean isCriticalAuthenticationError(MSAUExceptionType exceptionType) {
        return MSAUExceptionType.PINCODE_LOCKED.equals(exceptionType);
    }

    /**
     * The dialog manager gets the provider, this authenticator, an adapter that forwards outcomes
     * to the caller's observer, the same timeout and the title.
     */
    public void requestAuthenticateTextDialogView(String title, String info, String pinCodeTitle, long timeoutMilli, boolean allowCancel, MssServiceProvider.IUserAuthenticationObserver userAuthenticationObserver) {
        AuthNotifyDialogManager dialogManager =
                new AuthNotifyDialogManager(new PinCodeDialogProvider(title, info, pinCodeTitle, timeoutMilli, allowCancel), this, createUserPincodeAuthenticationObserver(userAuthenticationObserver), timeoutMilli, title);
        dialogManager.showAuthenticateDialog();
    }

    public void requestAuthenticateFileDialogView(String title, String info, List<String> files, PhysicalSignImageLocation physicalSignLocation, long timeoutMilli, boolean allowCancel, MssServiceProvider.IUserAuthenticationObserver userAuthenticationObserver) {
        AuthNotifyDialogManager dialogManager =
                new AuthNotifyDialogManager(new FileDialogProvider(title, info, files, physicalSignLocation, timeoutMilli, allowCancel), this, createUserPincodeAuthenticationObserver(userAuthenticationObserver), timeoutMilli, title);
        dialogManager.showAuthenticateDialog();
    }

    private IUserPincodeAuthenticationObserver createUserPincodeAuthenticationObserver(MssServiceProvider.IUserAuthenticationObserver userAuthenticationObserver) {
        return new PincodeAuthObserverAdapter(this, userAuthenticationObserver) ;
    }

    private PdfHumanSignatureSpec createPdfHumanSignatureSpec() {
        PdfHumanSignatureSpec pdfHumanSignatureSpec = new PdfHumanSignatureSpec();
        pdfHumanSignatureSpec.setSquareX(50);
        pdfHumanSignatureSpec.setSquareY(50);
        pdfHumanSignatureSpec.setSquareWidth(10);
        pdfHumanSignatureSpec.setSquareHeight(10);
        pdfHumanSignatureSpec.setPdfViewHeight(200);
        pdfHumanSignatureSpec.setPdfViewWidth(100);
        return pdfHumanSignatureSpec;
    }

    /**
     * Caches the PIN hash after a successful online check, which restarts the validity window.
     */
    public void onlineAuthenticationSuccessfully(char[] pinCode) {
        setPincode(pinCode);
    }

    /**
     * OK with a null or empty PIN gives PIN_EMPTY. On attempts below 2 the cache is cleared first,
     * which forces an online check; from attempt 2 on, a still-valid cached hash is used. Neutral
     * means postpone, no response means timeout, and any other action gives CANCEL.
     */
    public UserResponse createUserResponse(DialogResult dialogResult, int attempt) {
        // Expires a stale hash first so that the comparison below cannot use it.
        checkPinHashValidate();
        char[] pinCode = dialogResult.getPincode();
        UserDialogActionType dialogActionType = dialogResult.getDialogActionType();
        switch (dialogActionType) {
            case OK_PERFORMED:
                if (pinCode == null || pinCode.length == 0) {
                    return UserResponse.PIN_EMPTY;
                } else {
                    if (attempt < 2)
                        setPincode(null);
                    if (userPasswordMatches(pinCode)) {
                        return UserResponse.SUCCESS;
                    } else {
                        return UserResponse.UNAUTHORIZED;
                    }
                }
            case NEUTRAL_PERFORMED:
                return UserResponse.POSTPONE;
            case NOT_RESPONDING:
                return UserResponse.TIMEOUT;

        }
        return UserResponse.CANCEL;
    }
}
