/*
 * Entry point of the SDK, kept as one shared instance that other SDK classes reach through
 * getInstance. The constructor resets the socket, configuration and user-manager singletons and
 * routes bridged work onto the main thread. initialize reports progress through a LiveData pair of
 * status and error while the factory starts up through a chain of nested callbacks. Each
 * start*Session method either launches its screen at once for a logged-in user or starts login
 * with a relay observer that resumes the target flow afterwards. The remaining methods hand
 * socket, signing and registration-challenge work to the user manager and the socket handler.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.elvatro.AndroidDeviceContext;
import org.elvatro.CertIssueSessionObserver;
import org.elvatro.DeleteAccountSessionObserver;
import org.elvatro.EkycSessionHolder;
import org.elvatro.EkycSessionObserver;
import org.elvatro.IssueCertObserver;
import org.elvatro.LoginTokenInitCallback;
import org.elvatro.LoginTokenObserver;
import org.elvatro.MainSessionObserver;
import org.elvatro.MsauFactory;
import org.elvatro.PinPolicyProcessCallback;
import org.elvatro.MsauInitCallback;
import org.elvatro.ProfileSessionStatusObserver;
import org.elvatro.Screen;
import org.elvatro.SessionStatusRelay;
import org.elvatro.UserAction;
import org.elvatro.UserLogoutHelper;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce.IntroduceActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivityPopup;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivityPopup;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;
import org.elvatro.mss.msau.sdk.model.config.Severity;
import org.elvatro.mss.msau.sdk.model.config.UpdateParameters;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * The instance also holds per-session state (target screen, session observer, registration info),
 * which each start*Session call overwrites, so only the most recent session's values are kept.
 */
public class MSAU {

    /**
     * Request code passed to startActivityForResult when opening the signed-MSISDN registration
     * screen; the calling activity receives its result in onActivityResult under this code.
     */
    public static final int MSAU_REGISTRATION_REQUEST_CODE = 1001;
    public static final String REGISTRATION_ERROR_EXTRA = "REGISTRATION_ERROR_EXTRA";
    /**
     * Chosen as -2 so it differs from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_ERROR = -2;
    /**
     * Assigned by every constructor call, so the last MSAU built is the one getInstance returns;
     * it stays null until then.
     */
    public static MSAU instance;

    private final MsauFactory androidSDKFactory;

    private final EkycSessionHolder appConfiguration;

    private UserStatusObserver userStatusObserver;

    private RegistrationInfo registrationInfo;
    /**
     * Screen the current session aims at; the logged-out branches set it after startLoginSession,
     * replacing the LOGIN value that call stores.
     */
    private Screen msauSession;
    public MssSessionStatusObserver sessionStatusObserver;


    /**
     * provides initializationStatus for user of MSAU sdk
     */
    public static final MutableLiveData _initializationStatus = new MutableLiveData(
            new Pair<>(MsauInitializationStatus.NOT_INITIALIZED, null));
    /**
     * Read-only view of the same object; each value is a Pair of MsauInitializationStatus and a
     * Throwable (null unless initialization failed). Updates go through postValue, so a getValue
     * right after a post may still return the previous pair.
     */
    public static final LiveData initializationStatus = MSAU._initializationStatus;


    public MSAU(Context context, EkycSessionHolder appConfiguration) throws MSAUSDKException {
        // Every bridged runnable is posted to the main looper through a new Handler. The three
        // destroy calls run before the factory is built, so the new instance never shares socket,
        // configuration or user state with an earlier one.
        ThreadBridgeMsau.init(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
        WebSocketConnectionHandler.destroy();
        ConfigurationManager.destroy();
        UserManager.destroy();

        // Kept for initialize, which passes it to PinPolicyProcessCallback during Factory
        // start-up.
        androidSDKFactory = new MsauFactory(context, appConfiguration);
        this.appConfiguration = appConfiguration;
        instance = this;

    }

    private void addMssServiceOperationObserver(MssServiceOperationObserver appMssObserver) {
        WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(appMssObserver);

    }
    /**
     * Each call registers one more LoginTokenObserver with the user manager, bound to this
     * instance and the given context.
     */
    public final void initializeLoginToken(Context context){
        getUserManager().addUserOperationObserver(new LoginTokenObserver(this,context));
    }

    /**
     * Registers a toast observer for the given context with the socket handler, so MSS service
     * operations are reported through it.
     */
    public final void addMssObserver(Context context){
        addMssServiceOperationObserver(new MssOperationToastObserver(context));
    }

    public MssSessionStatusObserver getSessionStatusObserver() {
        return sessionStatusObserver;
    }

    /**
     * Throws instead of returning null, so callers fail fast when no MSAU has been constructed
     * yet.
     */
    public static MSAU getInstance() {
        if (instance == null)
            throw new IllegalStateException("msau instance is null and you should build it by " + MsauBuilder.class.getName() + " class" + " and initialize with msau.initialize()");
        return instance;

    }

    private void setSessionStatusObserver(MssSessionStatusObserver sessionStatusObserver) {
        this.sessionStatusObserver = sessionStatusObserver;
    }


    public IUserManager getUserManager() {
        return UserManager.getInstance();
    }

    /**
     * Check a newer version of SDK by comparing last version of server (got from config API) with current SDK version.
     *
     * @return severity of should update or not
     */
    public static Pair<UpdateParameters, Severity> requireUpdate() {
        // Reads update parameters from the remote configuration held by ConfigurationManager; a
        // null value yields Severity.none with no version comparison.
        UpdateParameters updateParameters = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getUpdateParameters();
        if (updateParameters == null) {
            return new Pair<>(null, Severity.none);
        }
        // Overwrites the current version in the shared configuration object with the hard-coded
        // SDK version before comparing, so the server's value for that field is never used.
        updateParameters.getAndroid().setCurrentVersion("3.82.12");
        return new Pair<>(updateParameters, checkDiff(
                updateParameters.getAndroid().getCurrentVersion(),
                updateParameters.getAndroid().getMinVersion(),
                updateParameters.getAndroid().getLastVersion()));
    }

    /**
     * Returns mandatory when version is below the minimum, optional when it is only below the
     * latest, else none. Example: version 3.82.12, minimum 3.90, latest 4.0; the first loop sees 3
     * = 3, then 82 < 90, so it returns mandatory.
     */
    private static Severity checkDiff(String version, String lowestVersion, String latestVersion) {
        // With no minimum the result is none even if a latest version is set.
        if (lowestVersion == null || lowestVersion.trim().isEmpty()) {
            return Severity.none;
        }
        // A missing latest version falls back to the minimum, so the second comparison cannot give
        // optional for a version that has passed the first.
        if (latestVersion == null || latestVersion.trim().isEmpty()) {
            latestVersion = lowestVersion;
        }

        // Version checks run only after the minimum is known to exist; a null current version
        // throws instead of being treated as 0.
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Only dot-separated digit groups pass, so "3..1", "3.1." or "v3.1" throw
        // IllegalArgumentException, which requireUpdate does not catch. A very long digit group
        // still passes and makes Integer.parseInt throw NumberFormatException below.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        if (!lowestVersion.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        if (!latestVersion.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        String[] versionParts = version.split("\\.");
        String[] lowestVersionParts = lowestVersion.split("\\.");

        int length = Math.max(versionParts.length, lowestVersionParts.length);

        // Compares part by part, with missing parts counted as 0, so "3.82" equals "3.82.0". The
        // first unequal part decides: lower returns mandatory, higher breaks and goes on to the
        // latest-version check.
        for (int i = 0; i < length; i++) {
            int vPart = i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0;
            int lowestVPart = i < lowestVersionParts.length ? Integer.parseInt(lowestVersionParts[i]) : 0;
            if (vPart < lowestVPart) {
                return Severity.mandatory;
            } else if (vPart > lowestVPart) {
                break;
            }
        }



        versionParts = version.split("\\.");
        String[] latestVersionParts = latestVersion.split("\\.");

        length = Math.max(versionParts.length, latestVersionParts.length);

        for (int i = 0; i < length; i++) {
            int vPart = i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0;
            int lastVPart = i < latestVersionParts.length ? Integer.parseInt(latestVersionParts[i]) : 0;
            if (vPart < lastVPart) {
                return Severity.optional;
            } else if (vPart > lastVPart) {
                break;
            }
        }

        // Reached when the version is at least the minimum and at least the latest.
        return Severity.none;
    }


    /**
     * Posts INITIALIZING first. Synchronous failures post NOT_INITIALIZED with the exception and
     * reach callback.onError; a null callback is only checked here, and later results go through
     * MsauInitCallback.
     */
    public void initialize(final Context context, final IProcessCallback<MSAU> callback) {
        try {
            _initializationStatus.postValue(new Pair<>(MsauInitializationStatus.INITIALIZING, null));

            initialize(context, appConfiguration, new MsauInitCallback(this, callback));
        } catch (MSAUSDKException throwable) {
            _initializationStatus.postValue(new Pair<>(MsauInitializationStatus.NOT_INITIALIZED, throwable));
            if (callback != null) {
                callback.onError(throwable);
            }
        }
    }

    /**
     * Initializes the SDK factory of MSAU.
     *
     * @param appContext        application's context
     * @param ekycSessionHolder app configuration
     * @param callback          an object of {@link IProcessCallback}
     * @throws MSAUSDKException MSAUSDK Exceptions
     */
    private void initialize(Context appContext, EkycSessionHolder ekycSessionHolder,
                            final IProcessCallback<Void> callback) throws MSAUSDKException {
        Log.i("initializing: ", "Msau");
        // Callbacks are nested: PinPolicyProcessCallback wraps LoginTokenInitCallback, which wraps
        // the MsauInitCallback given by the public initialize, which wraps the caller's callback;
        // Factory.initialize receives only the outermost one.
        LoginTokenInitCallback initCallback = new LoginTokenInitCallback(this, appContext, callback);
        Log.i("initializing: ", "AndroidSDKFactory");
        Factory.initialize(new PinPolicyProcessCallback(androidSDKFactory, initCallback));
    }

    public Screen getMsauSession() {
        return msauSession;
    }

    private void setMsauSession(Screen msauSession) {
        this.msauSession = msauSession;
    }

    public UserStatusObserver getUserStatusObserver() {
        return userStatusObserver;
    }

    public String getRemoteConfigURL() {
        return ConfigurationManager.getInstance().getConfigURL();
    }

    public void setUserStatusObserver(UserStatusObserver userStatusObserver) {
        this.userStatusObserver = userStatusObserver;
    }

    /**
     * When the user is logged in, it stores the registration info, observer and MAIN_MENU screen,
     * then opens the menu activity with task-clearing flags. Otherwise it stores the registration
     * info, starts login with a MainSessionObserver carrying the same arguments, and sets
     * MAIN_MENU over the LOGIN screen set during login.
     */
    public void startMainSession(Activity activity, RegistrationInfo registrationInfos,
                                 boolean displayPrerequisites, MssSessionStatusObserver sessionCallback) {

        if (UserManager.getInstance().isUserLoggedIn()) {
            setRegistrationInfo(registrationInfos);
            setSessionStatusObserver(sessionCallback);
            setMsauSession(Screen.MAIN_MENU);
            Intent intent = new Intent(activity, KeshavarziMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

        } else {
            setRegistrationInfo(registrationInfos);
            startLoginSession(activity, false, new MainSessionObserver(this, activity, registrationInfos, displayPrerequisites, sessionCallback));
            setMsauSession(Screen.MAIN_MENU);
            if (displayPrerequisites) {
                // Started after the login activity, so the introduction is launched on top of it.
                showIntroduce(activity);
            }
        }
    }

    public void startLoginSession(Activity activity, boolean popup, MssSessionStatusObserver sessionCallback) {
        // The mandatory-update gate applies only once initialization has reported INITIALIZED.
        // When it blocks, the observer gets VERSION_INCOMPATIBLE and neither the screen nor the
        // observer is stored.
        if (initializationStatus.getValue() != null && ((Pair) initializationStatus.getValue()).first == MsauInitializationStatus.INITIALIZED) {
            if (requireUpdate().second == Severity.mandatory) {
                sessionCallback.onStatusChanged(SessionStatus.VERSION_INCOMPATIBLE);
                return;
            }
        }
        // An already logged-in user gets SESSION_COMPLETED synchronously; the observer is not
        // stored and no activity starts.
        if (UserManager.getInstance().isUserLoggedIn()) {

            sessionCallback.onStatusChanged(SessionStatus.SESSION_COMPLETED);

        } else {
            setMsauSession(Screen.LOGIN);
            setSessionStatusObserver(sessionCallback);

            if (MSAU.initializationStatus.getValue() != null &&
                    ((Pair) MSAU.initializationStatus.getValue()).first == MsauInitializationStatus.INITIALIZED) {

                if (UserManager.getInstance().isUserLoggedIn()) {
                    UserLogoutHelper.logout2();
                }
            }

            // The popup flag selects the activity class and is also sent as the "displayAsPopup"
            // extra.
            Intent intent = new Intent(activity, popup ? LoginActivityPopup.class : LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("displayAsPopup", popup);

            activity.startActivity(intent);
        }

    }

    /**
     * The logged-out branch always opens the full-screen login; the popup choice is handed to
     * ProfileSessionStatusObserver for the profile screen after login.
     */
    public void startProfileSession(Activity activity, boolean popup, MssSessionStatusObserver sessionCallback) {
        if (UserManager.getInstance().isUserLoggedIn()) {
            setSessionStatusObserver(sessionCallback);
            setMsauSession(Screen.PROFILE);
            activity.startActivity(new Intent(activity, popup ? ProfileActivityPopup.class : ProfileActivity.class));
        } else {
            startLoginSession(activity, false, new ProfileSessionStatusObserver(this, activity, popup, sessionCallback));
            setMsauSession(Screen.PROFILE);
        }
    }

    private void showIntroduce(Activity activity) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
    }

    /**
     * For a logged-in user, this checks payment status with an IssueCertObserver for the activity
     * and passes null as its second argument. Otherwise login runs with an EkycSessionObserver,
     * and EKYC is set as the target screen.
     */
    public void startEkycSession(AppCompatActivity activity,RegistrationInfo registrationInfos,MssSessionStatusObserver callback){
        if (UserManager.getInstance().isUserLoggedIn()) {
            setRegistrationInfo(registrationInfos);
            setSessionStatusObserver(callback);
            setMsauSession(Screen.EKYC);
            UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new IssueCertObserver(activity, null));

        }else {
            setRegistrationInfo(registrationInfos);
            startLoginSession(activity, false, new EkycSessionObserver(this, activity, registrationInfos, callback));
            setMsauSession(Screen.EKYC);
        }
    }

    /**
     * A logged-in user gets the delete-account dialog over the calling activity. Otherwise login
     * starts, followed by the introduction when displayPrerequisites is true.
     */
    public void startDeleteAccountSession(Activity activity,
                                          boolean displayPrerequisites,
                                          MssSessionStatusObserver callback) {
        if (UserManager.getInstance().isUserLoggedIn()) {
            setMsauSession(Screen.DELETE_ACCOUNT);
            setSessionStatusObserver(callback);
            SettingsActivity.showDeleteAccountDialog(activity);
        } else {
            startLoginSession(activity, false, new DeleteAccountSessionObserver(this, activity, displayPrerequisites, callback));
            setMsauSession(Screen.DELETE_ACCOUNT);
            if (displayPrerequisites) {
                showIntroduce(activity);
            }
        }
    }

    /**
     * Logged-out users go through login with a SessionStatusRelay around the caller's observer.
     */
    public void startSettingsSession(Activity activity, MssSessionStatusObserver callback) {
        if (UserManager.getInstance().isUserLoggedIn()) {
            setSessionStatusObserver(callback);
            setMsauSession(Screen.SETTINGS);
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else {
            startLoginSession(activity, false, new SessionStatusRelay(this, activity, callback));
            setMsauSession(Screen.SETTINGS);

        }
    }

    /**
     * A non-empty id opens the details screen with the id in "certificate_id_extra"; null or an
     * empty string opens the certificate list.
     */
    public void startCertificatesSession(Activity activity, @Nullable String certificateId, MssSessionStatusObserver callback) {
        if (UserManager.getInstance().isUserLoggedIn()) {
            setMsauSession(Screen.CERTS);
            setSessionStatusObserver(callback);
            if (certificateId != null && !certificateId.isEmpty()) {
                Intent intent = new Intent(activity, KeshavarziCertificateDetailsActivity.class);
                intent.putExtra("certificate_id_extra", certificateId);
                activity.startActivity(intent);

            } else {
                activity.startActivity(new Intent(activity, KeshavarziCertificatesActivity.class));

            }
            
        } else {
            // The lambda observer re-enters this method on SESSION_COMPLETED, and the logged-in
            // branch then opens the requested screen.
            startLoginSession(activity, false, (sessionStatus -> handleCertificatesSessionStatus(activity, certificateId, callback, sessionStatus)));
            setMsauSession(Screen.CERTS);
        }
    }

    /**
     * Statuses other than SESSION_COMPLETED go to the caller; with a null callback they are
     * dropped.
     */
    private void handleCertificatesSessionStatus(Activity activity, String certificateId,
                                                 MssSessionStatusObserver callback, SessionStatus sessionStatus) {
        if (sessionStatus == SessionStatus.SESSION_COMPLETED) {
            startCertificatesSession(activity, certificateId, callback);
        } else if (callback != null){
            callback.onStatusChanged(sessionStatus);
        }
    }

    /**
     * Uses the literal request code 1002 and throws USER_NOT_REGISTERED instead of opening the
     * screen for an unregistered user.
     */
    private void showChangePinCode(Activity activity) throws MSAUSDKException {
        if (UserManager.getInstance().isUserRegistered()) {
            activity.startActivityForResult(new Intent(activity, ChangePinCodeActivity.class), 1002);

        } else {
            throw new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);
        }
    }

    /**
     * Same layout as startEkycSession, but for ISSUE_CERT: a logged-in user goes straight to the
     * payment-status check, and the logged-out branch adds the optional introduction after login
     * starts.
     */
    public void startIssueCertSession(AppCompatActivity activity, RegistrationInfo registrationInfos,
                                      boolean displayPrerequisites, MssSessionStatusObserver callback) {
        if(UserManager.getInstance().isUserLoggedIn()){
            setRegistrationInfo(registrationInfos);
            setSessionStatusObserver(callback);
            setMsauSession(Screen.ISSUE_CERT);
            UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new IssueCertObserver(activity, null));

        }
        else {
            setRegistrationInfo(registrationInfos);
            startLoginSession(activity, false, new CertIssueSessionObserver(this, activity, registrationInfos, displayPrerequisites, callback));
            setMsauSession(Screen.ISSUE_CERT);
            if (displayPrerequisites) {
                showIntroduce(activity);
            }
        }
    }

    public void startValidationSession(Activity activity,MssSessionStatusObserver sessionCallback) {
    }


    /**
     * The registration check runs before MSISDN validation, so a registered user gets
     * USER_REGISTERED_PREVIOUSLY whatever number is passed. The signed value is forwarded as
     * given, and the action extra marks the flow as registration by challenge.
     */
    private void showRegistrationBySignedMsisdn(final Activity activity, final String msisdn, final String signedMsisdn) throws MSAUSDKException {
        if (UserManager.getInstance().isUserRegistered()) {
            throw new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY);
        }
        if (!InputValidation.isValidMsisdn(msisdn)) {
            throw new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID);
        }

        final Intent intent = new Intent(activity, SetPinCodeActivity.class);

        intent.putExtra("SIGNED_MSISDN_EXTRA", signedMsisdn);
        intent.putExtra("MSISDN_EXTRA", msisdn);

        intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.REGISTRATION_BY_CHALLENGE);


        activity.startActivityForResult(intent, MSAU_REGISTRATION_REQUEST_CODE);
    }

    /**
     * Consumers are held by the socket handler singleton, so a consumer added here is dropped when
     * a new MSAU constructor calls WebSocketConnectionHandler.destroy.
     */
    public void addMessageConsumer(IMessageConsumer messageConsumer) {
        WebSocketConnectionHandler.getInstance().addMessageConsumer(messageConsumer);
    }

    public List<String> getAppSignatures() {
        // Casts the factory's device context to AndroidDeviceContext; any other type makes this
        // throw ClassCastException.
        AndroidDeviceContext deviceContext = (AndroidDeviceContext) Factory.getInstance().createDeviceContextInstance();
        return deviceContext.getAppHashes();
    }

    /**
     * Encodes the MSISDN's UTF-8 bytes with Base64.DEFAULT, which appends a line feed; for
     * example, "12345" becomes "MTIzNDU=" followed by a newline. Registered users and invalid
     * numbers throw instead.
     */
    public String getChallengeBase64(String msisdn) throws MSAUSDKException {
        if (UserManager.getInstance().isUserRegistered()) {
            throw new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY);
        }
        if (InputValidation.isValidMsisdn(msisdn)) {
            byte[] bytes;
            bytes = msisdn.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } else{
            throw new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID);
        }


    }


    /**
     * Broadcasts "finish_activity" first so listening activities in this package can close, then
     * logs out only when a user is logged in. It goes through getInstance, so it throws if no
     * instance exists.
     */
    public void logout(Context context){
        Intent finishActivityIntent = new Intent("finish_activity");
        finishActivityIntent.setPackage(context.getPackageName()); // Restrict to your app
        context.sendBroadcast(finishActivityIntent);
        if(getInstance().getUserManager()!=null && getInstance().getUserManager().isUserLoggedIn()) {
            UserManager.getMSAUUserManagerInstance().logout();
        }


    }

    public void removeMessageConsumer(IMessageConsumer messageConsumer) {
        WebSocketConnectionHandler.getInstance().removeMessageConsumer(messageConsumer);
    }

    /**
     * Errors are wrapped with the request's message id, so the host can match each response to its
     * request.
     */
    public void signMessageLocally(SocketSignReq request, SocketCallback<SocketSignRes> callback){
        // The request is processed with origin LOCAL_OFFLINE rather than coming from the socket.
        // Every outcome reaches the host's success: an error as a SocketSignErrorRes.
        WebSocketConnectionHandler.getInstance().processSignRequest(request, MssServiceProvider.RequestOrigin.LOCAL_OFFLINE, new SocketCallback<SocketSignRes>() {
            @Override
            public void success(SocketSignRes result) {
                callback.success(result);
            }

            @Override
            public void error(ErrorCode errorCode, String message) {
                callback.success(new SocketSignErrorRes(request.getMessageId(), errorCode, message));
            }
        });
    }

    /**
     * Set only by startMainSession, startEkycSession and startIssueCertSession; it keeps the value
     * from the most recent of those calls, which may be null.
     */
    public RegistrationInfo getRegistrationInfo() {
        return registrationInfo;
    }

    private void setRegistrationInfo(RegistrationInfo registrationInfo) {

        this.registrationInfo = registrationInfo;
    }

}
