/*
 * Acts as the single entry point for a mobile user account. It handles registering by OTP or by a
 * signed nonce, requesting and checking OTPs, changing and resetting the pincode, logging out and
 * deleting the account. One lazily built instance reads its preference from a JSON file and from
 * secure storage, and a non-null userPreference is what marks the user as registered; the repo,
 * authenticator and web socket are set up from it. Each network operation checks its preconditions
 * on the caller's thread, then hands a run* method to ThreadBridgeMsau, whose listener produces a
 * value that a process* or handle* method turns into an observer call. Observers added through
 * addUserOperationObserver hear about registration, key, certificate, sign and pincode events
 * through the notify* methods.
 */
package org.elvatro.mss.msau.sdk.core.user;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.GCMParameterSpec;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.core.keyStore.InMemoryKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.crypt.SymmetricCrypto;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpSendReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauRegistrationDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauResetPinDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;
import org.elvatro.mss.msau.sdk.network.service.EkycRAService;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

import app.encoding.Base64Utils;
import app.encoding.HexUtils;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import retrofit2.Call;

/**
 * userPreference and userRepo are null until a user is registered and again after deleteAccount;
 * authenticator is built together with them but is not cleared afterwards.
 */
public final class UserManager implements IMSAUUserManager {

    /**
     * Holds one AUTH-server NetworkCommunicator, created when the supplier is built, and returns
     * that same object from every get().
     */
    private final class AuthCommunicatorSupplier implements Supplier<NetworkCommunicator> {
        final NetworkCommunicator authNetworkCommunicator=new NetworkCommunicator(NetworkCommunicator.MSAUServer.AUTH);

        @Override
        public NetworkCommunicator get() {
            return authNetworkCommunicator;
        }
    }

    /**
     * JSON file holding the serialized UserPreference: read in the constructor, written by
     * saveUserPreference and deleted by deleteAccount.
     */
    private static final String PREFERENCE_FILE = "msau_user_preference.json";
    /**
     * Secure-storage key under which the socket JWT envelope is kept as JSON, separate from the
     * preference file; deleteAccount clears it by storing null.
     */
    public static final String USER_JWT_KEY = "msau_user_socket_jwt";
    /**
     * Every generated uuid is this prefix followed by RANDOM_UUID_CHAR_COUNT characters drawn from
     * A–Z and 0–9, so eight characters in all.
     */
    private static final String RANDOM_UUID_PREFIX = "SL";
    private static final int RANDOM_UUID_CHAR_COUNT = 6;
    /**
     * Fixed salt that, with the otp as the password, keys the SymmetricCrypto used to sign the
     * msisdn in runCheckOtp.
     */
    private static final String OTP_CHECK_SHARED_SALT = "<otp-check-shared-salt>";

    final String TAG = UserManager.class.getName();

    /**
     * Lazily created singleton; destroy() drops it so the next getInstance() builds a new one and
     * rereads the stored preference.
     */
    private static UserManager instance;
    /**
     * Copy-on-write, so observers may be added or removed while a notify* loop runs; each loop
     * walks the snapshot taken when it began.
     */
    private final List<IUserOperationObserver> userOperationObservers = new CopyOnWriteArrayList<>();
    /**
     * Passed to the Authenticator and registered with the web socket handler in startWebSocket.
     */
    private final MssServiceOperationObserver mssServiceOperationObserver = new UserKeyOperationObserver(this);
    private final CertIssuer.IssueCertObserver issueCertObserver = new UserCertIssueObserver(this);

    static {
        // Registers the Spongy Castle provider once, at class load, before any instance performs
        // cryptography.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Null means no user is registered: isUserRegistered and getRegisteredUserPreference are both
     * derived from it.
     */
    UserPreference userPreference;
    private UserRepoImpl userRepo; // An instance of UserRepoImpl. Will be set when user preference data created.
    /**
     * Created in initializeUserPreferences, so it stays null until a preference exists;
     * changePincode and isUserLoggedIn check registration before touching it.
     */
    Authenticator authenticator;

    final Supplier<NetworkCommunicator> authNetworkCommunicator;

    private final CertIssuer certIssuer;
    private final Payment payment;


    private UserManager() {
        // The preference is read first; a failed read leaves userPreference null and the user
        // unregistered.
        readUserPreference();

        // Create network communicator for msau authentication server communications.
        this.authNetworkCommunicator = new AuthCommunicatorSupplier();
        // CertIssuer and Payment both receive this instance while it is still being constructed
        // and before it is stored in instance.
        this.certIssuer = new CertIssuer(this, issueCertObserver);
        this.payment = new Payment(this);
    }


    /**
     * Validates the pincode locally. On failure it builds a PINCODE_NOT_VALID exception whose
     * message is the localized policy text filled with the configured min and max lengths, reports
     * it to the observer, and returns false so the caller stops. The two overloads below differ
     * only in which observer method receives the failure.
     */
    private boolean checkPincode(char[] pincode, ChangePinObserver observer) {
        boolean valid = InputValidation.isValidPincode(pincode);
        if (!valid) {
            PincodePolicy pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().
                    getSdkConfig().getSecurityPolicy().getPincodePolicy();
            IStringProducer producer = Factory.getInstance().createStringProducerInstance();
            MSAUSDKException exception = new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID,
                    producer.getLocalString(pincodePolicy.getPincodePolicyType().getPolicyDetails(),
                            pincodePolicy.getMinLen(), pincodePolicy.getMaxLen()));
            observer.changePinFailed(exception);
        }
        return valid;
    }


    private boolean checkPincode(char[] pincode, UserRegistrationObserver observer) {
        boolean valid = InputValidation.isValidPincode(pincode);
        if (!valid) {
            PincodePolicy pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().
                    getSdkConfig().getSecurityPolicy().getPincodePolicy();
            IStringProducer producer = Factory.getInstance().createStringProducerInstance();
            MSAUSDKException exception = new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID,
                    producer.getLocalString(pincodePolicy.getPincodePolicyType().getPolicyDetails(),
                            pincodePolicy.getMinLen(), pincodePolicy.getMaxLen()));
            observer.registrationFailed(exception);
        }
        return valid;
    }


    private boolean checkPincode(char[] pincode, UserResetPinObserver observer) {
        boolean valid = InputValidation.isValidPincode(pincode);
        if (!valid) {
            PincodePolicy pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().
                    getSdkConfig().getSecurityPolicy().getPincodePolicy();
            IStringProducer producer = Factory.getInstance().createStringProducerInstance();
            MSAUSDKException exception = new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID,
                    producer.getLocalString(pincodePolicy.getPincodePolicyType().getPolicyDetails(),
                            pincodePolicy.getMinLen(), pincodePolicy.getMaxLen()));
            observer.resetPinFailed(exception);
        }
        return valid;
    }

    /**
     * Only the four patterns shown are normalized, and any other input is returned unchanged. For
     * example, 09123456789 drops the leading 0 and gains 98, giving 989123456789, while
     * +989123456789 only loses the plus.
     */
    private String convertPhoneNumToMsisdn(String phoneNum) {
        // Accepts 0098, +98, 0 or no prefix and returns the number with the 98 country code.
        String msisdn = phoneNum;
        if (msisdn.matches("00989[0-9]{9}")) {
            msisdn = msisdn.substring(2);
        } else if (msisdn.matches("\\+989[0-9]{9}")) {
            msisdn = msisdn.substring(1);
        } else if (msisdn.matches("9[0-9]{9}")) {
            msisdn = "98".concat(msisdn);
        } else if (msisdn.matches("09[0-9]{9}")) {
            msisdn = "98" + msisdn.substring(1);
        }
        return msisdn;
    }

    /**
     * Builds the otp-protected key material for registration and reset. A SymmetricCrypto keyed by
     * the uuid and otp encrypts an AES key derived from the uuid and pincode, and signs the
     * msisdn. Both outputs are hex strings, and the parameter spec is returned so callers can send
     * its IV.
     */
    private static OtpCryptoResult cryptoByOtp(String uuid,
                                               String msisdn,
                                               String otp,
                                               char[] pincode) {
        SymmetricCrypto symmetricCrypto = SymmetricCrypto.createInstance(uuid, otp.toCharArray());
        // A fresh parameter spec is created per call; callers cast it to GCMParameterSpec to read
        // the IV, so anything else would throw ClassCastException there.
        AlgorithmParameterSpec parameterSpec = SymmetricCrypto.generateAlgorithmParameterSpec();

        int pbkdfIterationCount = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig()
                .getPBKDFIterationCount();
        byte[] aesKey = SymmetricCrypto.generateAESKey(uuid, pincode, pbkdfIterationCount); // user entered pincode and uuid to generate aes key
        byte[] aesKeyEncrypted = symmetricCrypto.encrypt(aesKey, parameterSpec);

        String aesKeyBase64HexEncoded = HexUtils.encode(aesKeyEncrypted);
        String msisdnSignBase64HexEncoded = HexUtils.encode(symmetricCrypto.sign(msisdn.getBytes(), null));

        // The plaintext key is wiped once its encrypted form exists, so the result carries only
        // encrypted and signed values.
        TextUtils.getInstance().zeroize(aesKey);

        return new OtpCryptoResult(aesKeyBase64HexEncoded, msisdnSignBase64HexEncoded, parameterSpec);
    }

    public static void destroy() {
        // Only drops the singleton reference; nothing else is stopped or cleared, so the next
        // getInstance() builds a fresh manager and rereads the preference.
        instance = null;
    }

    /**
     * Function for checking that generating uuid should be random or same.
     *
     * @param msisdn : mobile number.
     * @return uuid string.
     */
    private String generateUuid(String msisdn) {
        // When the config flag is set, the uuid is derived deterministically from the device code,
        // msisdn and application id, so the same inputs give the same uuid. Otherwise it is
        // random, seeded with the device code followed by the current time in milliseconds.
        if (ConfigurationManager.getInstance().getRemoteConfiguration()
                .getSdkConfig().isGenerateUniqueUuid()) {
            return generateUuid(
                    false,
                    Factory.getInstance().createDeviceContextInstance().getDeviceUniqueCode(),
                    msisdn,
                    Factory.getInstance().createDeviceContextInstance().getDeviceSpec().getApplicationId()
            );
        } else {
            return generateUuid(
                    true,
                    new StringBuilder(Factory.getInstance().createDeviceContextInstance().getDeviceUniqueCode())
                            .append(System.currentTimeMillis())
                            .toString()
            );
        }
    }

    public static IUserManager getInstance() {
        // Construction and the one-time notifyUserCreated setup happen only on the first call, or
        // on the first call after destroy().
        if (instance == null) {
            instance = new UserManager();
            instance.notifyUserCreated();
        }
        return new io.sentry.clientreport.a_2(instance);
    }

    public static IMSAUUserManager getMSAUUserManagerInstance() {
        // Called for its side effect of creating the singleton; the raw instance is then returned.
        getInstance();
        return instance;
    }

    private void initializeUserPreferences() {
        // Builds the repo and a new Authenticator bound to the current userPreference. It runs at
        // startup when a preference was read, and again after registration.
        userRepo = new UserRepoImpl(this, userPreference);
        authenticator = new Authenticator(userPreference, userOperationObservers,
                mssServiceOperationObserver);
    }

    private void readUserPreference() {
        UserPreference preference;

        try {
            // Any failure here, such as a missing or unreadable file, is caught below and only
            // logged, which leaves the user unregistered.
            preference = FileIO.getInstance()
                    .readJson(PREFERENCE_FILE, UserPreference.class);
            // Assigned before the JWT lookup, so a failure while reading the socket JWT still
            // keeps the loaded preference.
            userPreference = preference;
            String socketJwt = Factory.getInstance().createDeviceContextInstance().getSecureValue(USER_JWT_KEY);

            // The JWT lives in secure storage rather than in the preference file, so it is
            // attached to the preference after reading.
            if (socketJwt != null) {
                Gson gson = new Gson();
                JwtEnvelop socketJwtEnvelop = gson.fromJson(socketJwt, JwtEnvelop.class);
                preference.setSocketJwtEnvelop(socketJwtEnvelop);
            }

        } catch (Throwable e) {
            Factory.getLogger().warning(TAG, "Warning: Problem in reading "
                    + PREFERENCE_FILE + " file. message: " + e.getMessage());
        }
    }

    private PublicKey retrieveSoPublicKey() throws InvalidKeySpecException {
        try {
            // 1. Load the public key configuration
            byte[] publicKeyByte = Base64Utils.decode(
                    ConfigurationManager.getInstance().getRemoteConfiguration()
                            .getApplicationProviderConfig().getSoPublicKey()
            );

            // 2. Create public Key from public key configuration using X509EncodedKeySpec.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Expects the configured key to be Base64 of an X.509 SubjectPublicKeyInfo RSA key; a
            // malformed key throws InvalidKeySpecException to the caller.
            X509EncodedKeySpec ks = new X509EncodedKeySpec(publicKeyByte);
            return keyFactory.generatePublic(ks);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the RSA KeyFactory is unavailable, in which case the caller receives
        // null.
        return null;
    }

    @Override
    public boolean addUserOperationObserver(IUserOperationObserver observer) {
        // The list accepts duplicates, so adding the same observer twice makes it notified twice.
        return userOperationObservers.add(observer);
    }

    @Override
    public void changePincode(char[] oldPincode,
                              char[] newPincode,
                              ChangePinObserver observer) {
        // Only the new pincode is checked against the policy. The old one is not checked locally;
        // it is used for login or for signing the nonce.
        if (!isUserRegistered()) {
            observer.changePinFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
            return;
        }
        if (checkPincode(newPincode, observer)) {
            // A logged-in user goes straight to the nonce exchange. Otherwise the old pincode is
            // first used to log in, and ChangePinAuthenticateObserver receives that result
            // together with both pincodes and the observer.
            if (authenticator.isUserLoggedIn()) {
                doChangePincode(oldPincode, newPincode, observer);
            } else {
                ChangePinAuthenticateObserver authenticateObserver=new ChangePinAuthenticateObserver(this, oldPincode, newPincode, observer);

                authenticator.login(oldPincode, authenticateObserver);
            }
        }
    }

    @Override
    public void checkOtp(String otp, String phoneNum, CheckOtpObserver observer) {
        // Check if user already registered. If so, do not let user to run the check otp function
        if (isUserRegistered()) {
            observer.onOtpCheckFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }

        // Check phone number validity locally
        if (!InputValidation.isValidPhoneNum(phoneNum)) {
            observer.onOtpCheckFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
            return;
        }

        // The service is created on the caller's thread. The network work runs inside runAsync,
        // and processOtpCheckResult turns the value given to the consumer into an observer call.
        UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);

        ThreadBridgeMsau.getInstance().runAsync(
            consumer -> runCheckOtp(this, phoneNum, otp, userAuthService, consumer),
            result -> processOtpCheckResult(observer, result)
        );
    }

    /**
     * The asynchronous part of checkOtp: signs the msisdn with the otp and sends it.
     */
    public static void runCheckOtp(UserManager userManager, String phoneNum, String otp,
                                   UserAuthService userAuthService, Consumer consumer) {
        // The phone number is normalized the same way as in runSendOtpRequest before it is signed
        // and sent. Unlike cryptoByOtp, the signature here is Base64 encoded, not hex.
        String msisdn = userManager.convertPhoneNumToMsisdn(phoneNum);
        // Sign the msisdn using the otp as password.
        String signedMsisdnBase64 = Base64Utils.encode(
                SymmetricCrypto.createInstance(OTP_CHECK_SHARED_SALT, otp.toCharArray())
                        .sign(msisdn.getBytes(), null));
        MsauCheckOtpReqDto checkOtpReqDto = new MsauCheckOtpReqDto();
        checkOtpReqDto.setMsisdn(msisdn);
        checkOtpReqDto.setSignedMsisdnBase64(signedMsisdnBase64);
        // OtpCheckCallListener receives the response and feeds the consumer; processOtpCheckResult
        // casts a success value to String.
        Call checkOtpCall = userAuthService.checkOtp(checkOtpReqDto);
        userManager.authNetworkCommunicator.get().executeServiceAsync(
            checkOtpCall,
            new OtpCheckCallListener(userManager, consumer)
        );
    }

    @Override
    public void deleteAccount() {
        // Expects a registered user. logout and clearAll run first, while the authenticator and
        // repo still exist, and the references are nulled only after the stored data has been
        // removed.
        getAuthenticator().logout();
        userRepo.clearAll();

        Factory.getInstance().createDeviceContextInstance().deleteFile(PREFERENCE_FILE);
        Factory.getInstance().createDeviceContextInstance().putSecureValue(USER_JWT_KEY, null);
        Factory.getInstance().createDeviceContextInstance().getTransactionDao().deleteAll();
        // From here on isUserRegistered returns false and getUserRepo returns null; the
        // authenticator object is left in place.
        userPreference = null;
        userRepo = null;
        WebSocketConnectionHandler.getInstance().stop();
        Factory.getInstance().createDeviceContextInstance().getArchivedRequestDao().deleteAll();
    }

    @Override
    public Authenticator getAuthenticator() {
        return authenticator;
    }

    @Override
    public String getHiddenUserPhoneNum() {
        // Example with the stored 989123456789: the leading 98 is skipped, positions 2–4 and the
        // last four digits are kept, the middle becomes dashes, and a 0 is prepended, giving
        // 0912---6789. Assumes a registered user, since userPreference is dereferenced.
        String phoneNum = userPreference.getPhoneNum();

        StringBuilder resultPhoneNum = new StringBuilder();

        for (int i = 0; i < phoneNum.length(); i++)
            if (i < 2) continue;
            else if (i >= phoneNum.length() - 4 || i < 5)
                resultPhoneNum.append(phoneNum.charAt(i));
            else
                resultPhoneNum.append("-");


        // Puts a national 0 in place of the skipped 98.
        resultPhoneNum.insert(0, '0');

        return resultPhoneNum.toString();
    }

    @Override
    public Payment getPayment() {
        return payment;
    }

    public UserPreference getPreference() {
        return userPreference;
    }

    @Override
    public IUserPreference getRegisteredUserPreference() {
        // Callers get a new delegate around the live preference, or null when no user is
        // registered.
        return userPreference == null ? null : new UserPreferenceDelegate(userPreference);
    }

    @Override
    public void getResetPinCommitmentStatus(UserResetPinCommitmentStatusObserver observer) {
        if (!isUserRegistered()) {
            observer.onFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
            return;
        }

        ThreadBridgeMsau.getInstance().runAsync(
            consumer -> runResetPinCommitmentStatus(this, consumer),
            result -> processResetPinCommitmentResult(observer, result)
        );
    }

    /**
     * The asynchronous part of getResetPinCommitmentStatus: asks the eKYC server for the stored uuid.
     */
    public static void runResetPinCommitmentStatus(UserManager userManager, Consumer consumer) {
        // A new EKYC_WRAPPER communicator is built on each call instead of using the shared AUTH
        // one. The status is looked up by the stored uuid, ResetPinKycListener feeds the consumer,
        // and a KycResetPinRes is the success value.
        NetworkCommunicator ekycCommunicator =
                new NetworkCommunicator(NetworkCommunicator.MSAUServer.EKYC_WRAPPER);
        ekycCommunicator.executeServiceAsync(
            ekycCommunicator.createService(EkycRAService.class)
                    .getResetPinCommitmentStatus(userManager.userPreference.getUUID()),
            new ResetPinKycListener(userManager, consumer)
        );
    }


    @Override
    public String getTosLink() {
        // The page name is appended directly to the AUTH base URL, with no separator added.
        return NetworkCommunicator.MSAUServer.AUTH.getBaseUrl() + "terms-and-conditions.html";
    }

    @Override
    public CertIssuer getUserCertIssuer() {
        return certIssuer;
    }

    @Override
    public IUserRepo getUserRepo() {
        // Wraps the repo in a new delegate on each call; returns null before registration and
        // after deleteAccount.
        return userRepo == null ? null : new UserRepoDelegate(userRepo);
    }

    @Override
    public boolean isUserLoggedIn() {
        // The registration check comes first, so the authenticator, which is null until a
        // preference exists, is not touched for an unregistered user.
        return isUserRegistered() && authenticator.isUserLoggedIn();
    }

    @Override
    public boolean isUserRegistered() {
        // Registration is judged only by a preference being present in memory.
        return getRegisteredUserPreference() != null;
    }

    @Override
    public void logout() {
        // Unlike deleteAccount, the stored preference and data are kept; only the authenticator
        // logout and the socket stop happen.
        getAuthenticator().logout();
        WebSocketConnectionHandler.getInstance().stop();
    }

    @Override
    public int[] parseOtp(String smsText) {
        if (smsText == null)
            return null;
        // The empty first alternative lets a six-digit run match anywhere in the text, and the
        // first such run is used. Java's \d matches only ASCII digits here.
        Pattern p = Pattern.compile("(|^)\\d{6}");
        Matcher m = p.matcher(smsText);

        if (m.find()) {
            String otpAsString = m.group(0);
            try {
                int otpAsInt = Integer.parseInt(otpAsString);
                // Sized from the matched text, so leading zeros survive parsing: 012345 parses to
                // 12345, but the loop fills six slots from the right, giving [0,1,2,3,4,5].
                int[] otpParts = new int[otpAsString.length()];

                for (int i = otpParts.length - 1; i >= 0; i--) {
                    int val = otpAsInt % 10;
                    otpParts[i] = val;
                    otpAsInt /= 10;
                }
                return otpParts;
            } catch (NumberFormatException ne) {
                Factory.getLogger().warning(TAG, "error in parsing otp");
                return null;
            }
        } else {
            Factory.getLogger().warning(TAG, "error in parsing otp -> " + smsText);
            return null;
        }
    }

    @Override
    public void registerByOtp(String phoneNum, String otp,
                              char[] pincode,
                              UserRegistrationObserver observer) {
        // Refuses a second registration, then validates the pincode before starting the async
        // work; both failures reach the observer synchronously.
        if (isUserRegistered()) {
            observer.registrationFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }

        if (checkPincode(pincode, observer)) {
            UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);
            ThreadBridgeMsau.getInstance().runAsync(
                    consumer -> runRegisterByOtp(phoneNum, otp, consumer, this, userAuthService, pincode),
                    result -> handleRegistrationResult(observer, result));
        }
    }

    /**
     * The asynchronous part of registerByOtp: builds the registration from the otp-protected key
     * and sends it.
     */
    static void runRegisterByOtp(String phoneNum, String otp, Consumer consumer, UserManager userManager,
                                 UserAuthService userAuthService, char[] pincode) {
        // Normalizes the number, builds the uuid and the otp-protected key, and sends them with
        // the IV and device details. RegistrationCallListener receives the pincode along with the
        // consumer.
        String msisdn = userManager.convertPhoneNumToMsisdn(phoneNum);
        String uuid = userManager.generateUuid(msisdn);
        OtpCryptoResult cryptoResult = cryptoByOtp(uuid, msisdn, otp, pincode);
        PlatformSpec platformSpec = Factory.getInstance().createDeviceContextInstance().getDeviceSpec();

        MsauRegistrationDto registrationDto = new MsauRegistrationDto(uuid, msisdn,
                cryptoResult.encryptedAesKey, cryptoResult.signedMsisdn);
        // The IV travels with the request because the GCM-encrypted key cannot be decrypted
        // without it.
        registrationDto.setIvBase64(
                Base64Utils.encode(((GCMParameterSpec) cryptoResult.parameterSpec).getIV()));
        registrationDto.setApplicationId(platformSpec.getApplicationId());
        registrationDto.setDeviceInfo(platformSpec.getDeviceInfo());
        registrationDto.setDeviceId(platformSpec.getDeviceId());

        Call registrationCall = userAuthService.register(registrationDto);
        userManager.authNetworkCommunicator.get().executeServiceAsync(
                registrationCall,
                new RegistrationCallListener(userManager, consumer, pincode)
        );
    }

    @Override
    public void registerBySignedMsisdn(String msisdn,
                                       String signedNonce,
                                       char[] pincode,
                                       UserRegistrationObserver observer) {
        // Check phone number validity locally
        if (!InputValidation.isValidPhoneNum(msisdn)) {
            observer.registrationFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
            return;
        }

        // Here the phone check comes before the registration check, the reverse of the order in
        // checkOtp and sendOtpRequest.
        if (isUserRegistered()) {
            observer.registrationFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }

        if (checkPincode(pincode, observer)) {
            try {
                // get the auth service and the SO public key
                UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);
                // Read on the caller's thread, so a malformed configured key fails synchronously
                // through the catch below rather than through the consumer.
                PublicKey soPublicKey = retrieveSoPublicKey();

                ThreadBridgeMsau.getInstance().runAsync(consumer -> {
                    try {
                        // The msisdn is used as given, without convertPhoneNumToMsisdn, both for
                        // the uuid and in the request.
                        final String uuid = generateUuid(msisdn);

                        int pbkdfIterationCount = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig()
                                .getPBKDFIterationCount();
                        final byte[] aesKey = SymmetricCrypto.generateAESKey(uuid, pincode, pbkdfIterationCount);

                        // encrypt aes key with the SO public key
                        final String aesKeyEncrypted = HexUtils.encode(
                                new InMemoryKeyStore().doEncrypt(aesKey, soPublicKey));
                        PlatformSpec platformSpec = Factory.getInstance().createDeviceContextInstance().getDeviceSpec();


                        // The caller's signedNonce is sent unchanged as the signature. No IV is
                        // set because the key is protected with the RSA public key, not a GCM
                        // cipher.
                        MsauRegistrationDto registrationDto = new MsauRegistrationDto(uuid, msisdn,
                                aesKeyEncrypted, signedNonce);

                        registrationDto.setApplicationId(platformSpec.getApplicationId());
                        registrationDto.setDeviceInfo(platformSpec.getDeviceInfo());
                        registrationDto.setDeviceId(platformSpec.getDeviceId());

                        Call registrationCall = userAuthService.registerByNonceSign(registrationDto);
                        // RegistrationWithPinCallListener receives the pincode together with the
                        // consumer, as in the otp flow.
                        authNetworkCommunicator.get().executeServiceAsync(
                            registrationCall,
                            new RegistrationWithPinCallListener(this, consumer, pincode)
                        );
                    } catch (Exception e) {
                        // Any failure inside the async block becomes a GENRAL_ERROR result
                        // delivered through the consumer, so the observer still gets a callback.
                        Factory.getLogger().error(TAG, e);
                        consumer.accept(new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR));
                    }
                }, result -> handleSignedRegistrationResult(observer, result));

            } catch (InvalidKeySpecException e) {
                Factory.getLogger().error(TAG, e);
                observer.registrationFailed(new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR));
            }
        }
    }

    @Override
    public boolean removeUserOperationObserver(IUserOperationObserver observer) {
        // If the observer was added more than once, only its first entry is removed.
        return userOperationObservers.remove(observer);
    }

    /**
     * @param otp          One-time pass code value received by user. It is used as the password
     *                     for encrypting the new aes key.
     * @param pincode      User-customized pincode.
     * @param trackingCode tracking code received from Ekyc process.
     * @param observer     listener for returning result to the caller.
     */
    @Override
    public void resetPincode(String otp, char[] pincode, String trackingCode,
                             UserResetPinObserver observer) {
        if (!isUserRegistered()) {
            observer.resetPinFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
            return;
        }

        // The new pincode is validated before any work starts; the reset then runs off the
        // caller's thread, and processResetPinResult finishes it.
        if (checkPincode(pincode, observer)) {
            UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);

            ThreadBridgeMsau.getInstance().runAsync(
                consumer -> runResetPincode(otp, trackingCode, consumer, this, userAuthService, pincode),
                result -> processResetPinResult(observer, pincode, result)
            );
        }
    }

    /**
     * The asynchronous part of resetPincode: sends the new key, protected with the otp, with the
     * eKYC tracking code.
     */
    static void runResetPincode(String otp, String trackingCode, Consumer consumer, UserManager userManager,
                                UserAuthService userAuthService, char[] pincode) {
        // Uses the stored uuid and phone number, so the new key is derived from the existing uuid
        // and the new pincode, and is encrypted under the otp.
        OtpCryptoResult cryptoResult = cryptoByOtp(userManager.userPreference.getUUID(),
                userManager.userPreference.getPhoneNum(), otp, pincode);
        MsauResetPinDto resetPinDto = new MsauResetPinDto();
        resetPinDto.setEkycTrackingCode(trackingCode);
        resetPinDto.setEncryptedSharedKey(cryptoResult.encryptedAesKey);
        resetPinDto.setIvBase64(
                Base64Utils.encode(((GCMParameterSpec) cryptoResult.parameterSpec).getIV()));
        // The request carries the stored API bearer token together with the eKYC tracking code.
        Call resetPinCall = userAuthService.resetPin(resetPinDto, userManager.getPreference().getApiBearerToken());
        userManager.authNetworkCommunicator.get().executeServiceAsync(
            resetPinCall,
            new ResetPinVoidListener(userManager, consumer)
        );
    }

    /**
     * Save the user preference in persistence storage.
     */
    public void saveUserPreference() {
        try {
            Factory.getLogger().debug(TAG, "Saving user preference");
            // Write failures are only logged: callers are not told, and the in-memory preference
            // stays as it is.
            FileIO.getInstance().writeJson(PREFERENCE_FILE, userPreference);
        } catch (IOException e) {
            Factory.getLogger().error(TAG, e);
        }
    }


    @Override
    public void sendOtpRequest(String phoneNum, ReceiveOtpObserver observer) {
        // Check if user already registered. If so, do not let user to run the otp request function
        if (isUserRegistered()) {
            observer.otpRequestFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }

        // Check phone number validity locally
        if (!InputValidation.isValidPhoneNum(phoneNum)) {
            observer.otpRequestFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
            return;
        }

        // processOtpRequestResult casts a success value to Integer, which the observer receives as
        // the validity time in seconds.
        final UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);

        ThreadBridgeMsau.getInstance().runAsync(
            consumer -> runSendOtpRequest(this, phoneNum, userAuthService, consumer),
            result -> processOtpRequestResult(observer, result)
        );
    }

    /**
     * The asynchronous part of sendOtpRequest: asks the server to send an otp to the phone number.
     */
    public static void runSendOtpRequest(UserManager userManager, String phoneNum, UserAuthService userAuthService,
                                         Consumer consumer) {
        // The app hash code and platform type come from the device spec and are sent with the
        // normalized msisdn; OtpValidityCallListener feeds the consumer.
        String msisdn = userManager.convertPhoneNumToMsisdn(phoneNum);
        MsauOtpSendReqDto otpSendReqDto = new MsauOtpSendReqDto();
        otpSendReqDto.setMsisdn(msisdn);
        otpSendReqDto.setAppHashCode(
                Factory.getInstance().createDeviceContextInstance().getDeviceSpec().getAppHashCode());
        otpSendReqDto.setPlatformType(
                Factory.getInstance().createDeviceContextInstance().getDeviceSpec().getPlatformType());
        Call otpSendCall = userAuthService.receiveOtp(otpSendReqDto);
        userManager.authNetworkCommunicator.get().executeServiceAsync(
            otpSendCall,
            new OtpValidityCallListener(userManager, consumer)
        );
    }

    @Override
    public void startWebSocket() {
        // Acts only when the handler reports that it is stopped, so calls made while it is running
        // do nothing.
        if (WebSocketConnectionHandler.getInstance().isStopped()) {
            WebSocketConnectionHandler.getInstance().startIfUserRegister(userRepo, userPreference);
            // Removing before adding keeps a single registration of the observer across restarts.
            WebSocketConnectionHandler.getInstance().removeMssServiceActionObserver(mssServiceOperationObserver);
            WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(mssServiceOperationObserver);
        }
    }

    /**
     * Two steps: fetch a nonce for the stored uuid, then ChangePincodeNonceListener continues in
     * nonceReceivedForChangePincode using the same communicator.
     */
    final void doChangePincode(char[] oldPincode,
                               char[] newPincode,
                               ChangePinObserver observer) {
        // A separate AUTH communicator is built here and carried into the nonce listener, instead
        // of the shared supplier's one.
        NetworkCommunicator authCommunicator = new NetworkCommunicator(NetworkCommunicator.MSAUServer.AUTH);
        UserAuthService userAuthService = authCommunicator.createService(UserAuthService.class);

        ThreadBridgeMsau.getInstance().runAsync(
            consumer -> runDoChangePincode(this, userAuthService, authCommunicator, newPincode, oldPincode, consumer),
            result -> processPinChangeResult(observer, result)
        );
    }

    /**
     * The asynchronous part of doChangePincode: asks for a nonce, which ChangePincodeNonceListener
     * hands on to nonceReceivedForChangePincode.
     */
    static void runDoChangePincode(UserManager userManager, UserAuthService userAuthService,
                                   NetworkCommunicator authCommunicator, char[] newPincode, char[] oldPincode,
                                   Consumer consumer) {
        // The nonce is requested for the stored uuid.
        authCommunicator.executeServiceAsync(
                userAuthService.getNonce(userManager.userPreference.getUUID()),
                new ChangePincodeNonceListener(userManager, consumer, authCommunicator, oldPincode, newPincode)
        );
    }

    final void nonceReceivedForChangePincode(
        NonceDto nonceDto,
        char[] oldPincode,
        char[] newPincode,
        ChangePinObserver observer
    ) {

        // A fresh parameter spec for encrypting the new key; it is cast to GCMParameterSpec below
        // so its IV can be sent.
        AlgorithmParameterSpec newParameterSpec = SymmetricCrypto.generateAlgorithmParameterSpec();
        // Create service for sending data to the Auth server.
        UserAuthService userAuthService = authNetworkCommunicator.get().createService(UserAuthService.class);
        String newAesKeyEncrypted;
        String nonceSigned;

        // The nonce is signed in GCM mode, with the server-supplied IV and a 128-bit tag, only
        // when the sign mechanism is AES_GCM_AUTH; otherwise sign receives a null spec.
        boolean gcmMode = NonceDto.SignMechanismType.AES_GCM_AUTH.equals(nonceDto.getSignMechanismType());
        byte[] nonceBytes = Base64Utils.decode(nonceDto.getNonceBase64());
        GCMParameterSpec gcmParameterSpec =
                gcmMode ? new GCMParameterSpec(128, Base64Utils.decode(nonceDto.getIvBase64())) : null;

        // Keyed by the uuid and the old pincode; this one instance both encrypts the new key and
        // signs the nonce, tying both to the current credentials.
        SymmetricCrypto symmetricCrypto = SymmetricCrypto.createInstance(userPreference.getUUID(), oldPincode);

        // construct new aes key with new pincode and encrypt it using algorithm parameter spec.
        int pbkdfIterationCount = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig()
                .getPBKDFIterationCount();
        // Derived from the same uuid with the new pincode and the configured PBKDF iteration
        // count, as in registration.
        final byte[] newAesKey = SymmetricCrypto.generateAESKey(userPreference.getUUID(),
                newPincode,  // user entered pincode
                pbkdfIterationCount
        ); // user entered pincode and uuid to generate aes key

        byte[] newAesKeyEncryptedByteArray = symmetricCrypto.encrypt(newAesKey, newParameterSpec);

        // Convert byte[] to an encoded string
        newAesKeyEncrypted = HexUtils.encode(newAesKeyEncryptedByteArray);

        // Sign the nonce with the current pincode.
        nonceSigned = HexUtils.encode(symmetricCrypto.sign(nonceBytes, gcmParameterSpec));

        // Construct new pin info dto
        MsauUserDTO msauUserDTO = new MsauUserDTO(
                userPreference.getUUID(),
                userPreference.getPhoneNum(),
                newAesKeyEncrypted,
                nonceSigned
        );

        // The initialization vector is sent to the receiver end for decrypting the new aes key.
        msauUserDTO.setIvBase64(Base64Utils.encode(((GCMParameterSpec) newParameterSpec).getIV()));

        // Creating network call to the msau auth server and define a listener for received data
        Call changeStatusResDtoCall =
                userAuthService.changePincode(userPreference.getApiBearerToken(), msauUserDTO);
        // The change request goes through the shared supplier's communicator;
        // ChangePinCallListener gets both pincodes and the observer to finish the flow.
        authNetworkCommunicator.get().executeServiceAsync(
                changeStatusResDtoCall,
                new ChangePinCallListener(this, newPincode, oldPincode, observer)
        );
    }

    /**
     * Each notify* method walks the observer snapshot in insertion order and forwards one event to
     * every observer.
     */
    final void notifyCertIssueFailed(String message) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onCertIssueFailed(message);
        }
    }

    final void notifyCertIssued(CertInfo certInfo) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onCertIssued(certInfo);
        }
    }

    final void notifyKeyDeleted(KeyInfo keyInfo) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onKeyDeleted(keyInfo);
        }
    }

    final void notifyKeyGenerated(KeyInfo keyInfo) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onKeyGenerated(keyInfo);
        }
    }

    final void notifyPincodeChanged(IUserCryptoCreator oldCreator, IUserCryptoCreator newCreator) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onUserAuthenticationChanged(oldCreator, newCreator);
        }
    }

    final void notifySignFailed(String cryptoPlug, String msg) {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onSignFailed(cryptoPlug);
        }
    }

    final void notifySignSucceed() {
        for (IUserOperationObserver observer : userOperationObservers) {
            observer.onSignSucceed();
        }
    }

    private void notifyUserCreated() {
        // Runs once for each new instance; without a stored preference nothing is set up until
        // onRegistrationDone.
        if (userPreference != null) {
            initializeUserPreferences();
            WebSocketConnectionHandler.getInstance().init(userRepo, userPreference);
        }
    }

    private void notifyUserRegistered() {
        for (IUserOperationObserver observer : userOperationObservers) {
            // Each observer gets its own delegate around the same preference.
            observer.onUserRegistered(new UserPreferenceDelegate(userPreference));
        }
    }

    final void onRegistrationDone(char[] newPasswd,
                                  MsauUserDTO userPreferenceResponse,
                                  UserRegistrationObserver observer) {
        // A fresh preference built from the server response replaces any old one, and both JWT
        // envelopes start empty.
        UserPreference newPreference = new UserPreference();
        newPreference.setPhoneNum(userPreferenceResponse.getMsisdn());
        newPreference.setUserName(userPreferenceResponse.getUserName());
        newPreference.setSocketJwtEnvelop(null);
        newPreference.setApiJwtEnvelop(null);
        userPreference = newPreference;
        // Saved before the repo and authenticator are rebuilt, so the file already holds the new
        // user when observers hear of the registration.
        saveUserPreference();

        // Notify the registration process and user preference preparations.
        initializeUserPreferences();
        notifyUserRegistered();

        // RegistrationAuthenticateObserver receives the caller's observer and the new preference;
        // the login then runs with the authenticator just rebuilt for that preference.
        RegistrationAuthenticateObserver authenticateObserver = new RegistrationAuthenticateObserver(observer, newPreference);
        // Authenticate user using provided pincode in the constructor.
        getAuthenticator().login(newPasswd, authenticateObserver);
    }

    private String generateUuid(boolean generateRandom, String... seedStrings) {
        // Only the first seed feeds SecureRandom; in the random branch it is also the only seed.
        SecureRandom secureRandom = new SecureRandom(seedStrings[0].getBytes());

        String uuid = "";

        for (byte idx = 0; idx < RANDOM_UUID_CHAR_COUNT; idx++) {
            int ascii;
            if (generateRandom) {
                // Gives an index in 0..35 for this character.
                ascii = Math.abs(secureRandom.nextInt()) % 36;
            } else {
                // Deterministic branch: every seed long enough to have a character at idx adds its
                // whole byte sum plus its byte at idx. With one seed "AB" (bytes 65, 66), idx 0
                // gives 131+65=196, and 196%36=16 gives 'Q'; idx 1 gives 197, 17, 'R'; idx 2–5 add
                // nothing, giving 'A'. The result is SLQRAAAA.
                int sum = 0;
                for (String seed : seedStrings) {
                    byte[] asciiArray = seed.getBytes();
                    int partialSum = 0;
                    for (byte asciiItem : asciiArray) {
                        partialSum += asciiItem;
                    }
                    if (idx < seed.length())
                        sum += partialSum + seed.getBytes()[idx];
                }
                ascii = Math.abs(sum) % 36;
            }
            // Maps 0–25 to 'A'–'Z' (65–90) and 26–35 to '0'–'9' (48–57).
            if (ascii < 26) {
                ascii = ascii + 65;
            } else {
                ascii = ascii + 22;
            }
            uuid = uuid + (char) ascii;
        }

        uuid = RANDOM_UUID_PREFIX + uuid;

        return uuid;
    }

    /**
     * Each process* and handle* method treats an MSAUSDKException result as failure and anything
     * else as the success value, cast to the type that flow produces; any other type would throw
     * ClassCastException.
     */
    private static void processOtpCheckResult(CheckOtpObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.onOtpCheckFailed((MSAUSDKException) result);
        } else {
            observer.onOtpCheckSucceed((String) result);
        }
    }


    private static void processOtpRequestResult(UserManager.ReceiveOtpObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.otpRequestFailed((MSAUSDKException) result);
        } else {
            observer.otpRequestSentSuccessfully((Integer) result);
        }
    }


    private static void processPinChangeResult(UserManager.ChangePinObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.changePinFailed((MSAUSDKException) result);
        } else {
            observer.onPinChangedSuccessfully();
        }
    }

    static void handleRegistrationResult(UserRegistrationObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.registrationFailed((MSAUSDKException) result);
        } else {
            observer.registrationDone((IUserPreference) result);
        }
    }

    /**
     * Same dispatch as handleRegistrationResult, used by the signed-nonce flow.
     */
    static void handleSignedRegistrationResult(UserRegistrationObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.registrationFailed((MSAUSDKException) result);
        } else {
            observer.registrationDone((IUserPreference) result);
        }
    }

    private static void processResetPinCommitmentResult(UserResetPinCommitmentStatusObserver observer, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.onFailed((MSAUSDKException) result);
        } else {
            observer.onSuccess((KycResetPinRes) result);
        }
    }

    /**
     * Public wrappers that expose the private process* dispatchers.
     */
    public static void handleOtpCheckResult(CheckOtpObserver observer, Object result) {
        processOtpCheckResult(observer, result);
    }

    public static void handleOtpRequestResult(UserManager.ReceiveOtpObserver observer, Object result) {
        processOtpRequestResult(observer, result);
    }

    public static void handlePinChangeResult(UserManager.ChangePinObserver observer, Object result) {
        processPinChangeResult(observer, result);
    }

    public static void handleResetPinCommitmentResult(UserResetPinCommitmentStatusObserver observer, Object result) {
        processResetPinCommitmentResult(observer, result);
    }

    /**
     * Needs the manager because a successful reset continues with a login through its
     * authenticator.
     */
    public static void handleResetPinResult(UserManager userManager, UserResetPinObserver observer, char[] pincode,
                                            Object result) {
        userManager.processResetPinResult(observer, pincode, result);
    }

    private void processResetPinResult(UserResetPinObserver observer, char[] pincode, Object result) {
        if (result instanceof MSAUSDKException) {
            observer.resetPinFailed((MSAUSDKException) result);
        } else {
            // Log in with the new pincode after a successful reset.
            getAuthenticator().login(pincode, new ResetPinAuthenticateAdapter(observer));
        }
    }


    /**
     * Callbacks for changePincode; failures come from the registration check, checkPincode or
     * processPinChangeResult.
     */
    public interface ChangePinObserver {
        void changePinFailed(MSAUSDKException e);

        void onPinChangedSuccessfully();
    }


    /**
     * onOtpCheckSucceed receives the String value produced by the otp-check flow.
     */
    public interface CheckOtpObserver {

        void onOtpCheckFailed(MSAUSDKException e);

        void onOtpCheckSucceed(String signedMsisdnString);
    }


    /**
     * The validity time comes from the Integer result of the OTP request flow.
     */
    public interface ReceiveOtpObserver {

        void otpRequestFailed(MSAUSDKException e);

        void otpRequestSentSuccessfully(int validityTimeSec);

    }


    /**
     * Shared by both registration flows; failures come from the local checks or from the result
     * handlers.
     */
    public interface UserRegistrationObserver {

        void registrationDone(IUserPreference userPreference);

        void registrationFailed(MSAUSDKException e);
    }


    public interface UserResetPinCommitmentStatusObserver {

        void onFailed(MSAUSDKException e);

        void onSuccess(KycResetPinRes resResetPin);
    }


    /**
     * Callbacks for resetPincode; resetPinDone is not called from this class directly, because
     * success is handed to ResetPinAuthenticateAdapter after the login.
     */
    public interface UserResetPinObserver {

        void resetPinDone();

        void resetPinFailed(MSAUSDKException e);
    }

}
