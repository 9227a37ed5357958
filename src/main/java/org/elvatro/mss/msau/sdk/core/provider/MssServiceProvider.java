/*
 * Routes socket requests from a client to the device's key, signing and messaging features, and
 * answers each one through a callback or a returned response object. Every handler first validates
 * the request with MessageValidation and maps validation or runtime failures to an ErrorCode.
 * Requests that need user consent show an authenticator dialog and hand control to an observer
 * object that finishes the work and reports back. The provider keeps a list of
 * MssServiceOperationObserver listeners and tells them when keys, certificates, signatures or
 * archived requests change. It also holds an optional one-use cached crypto creator that lets a
 * sign request skip the PIN dialog.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.encoding.Base64Utils;
import app.encoding.HexUtils;
import lombok.AllArgsConstructor;
import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.validation.MessageValidation;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeySpec;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.CryptoAlgorithm;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.elvatro.mss.msau.sdk.network.service.DssWrapperService;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

/**
 * This class acts as manager of requests receive from the client and respond to them.
 * And expose related APIs for the rest of application.
 */
public final class MssServiceProvider {

    /**
     * Not read anywhere in this class; expiry is computed from the request's own timeout in
     * getExpireTime.
     */
    private static final int DEFAULT_REQUEST_TIMEOUT_SECONDS = 60;
    /**
     * Floor applied by getExpireTime, so a dialog is never given less than fifteen seconds before
     * it expires.
     */
    private static final int MIN_TIMEOUT_SECONDS = 15;

    /**
     * Logger tag passed with most error and debug entries written by this class.
     */
    public final String TAG = MssServiceProvider.class.getName();

    /**
     * Tells signMessageReceived where a sign request came from. Only LOCAL_OFFLINE requests skip
     * archiving, so a DELAYED request replayed locally is signed instead of being archived again.
     */
    public enum RequestOrigin {
        NETWORK_ONLINE,LOCAL_OFFLINE;
    }

    /**
     * Copy-on-write list, so each notify method loops over a snapshot, and observers can add or
     * remove themselves from inside a callback without a ConcurrentModificationException.
     */
    private final List<MssServiceOperationObserver> mssServiceOperationObservers
            = new CopyOnWriteArrayList<>();

    /**
     * UI helper from the Factory, used only to show the plain alert when a displayed message needs
     * no PIN.
     */
    private final IUIUtil UiUtils;
    public final UserRepoImpl userRepo;
    final UserPreference userPreference;
    /**
     * One-use crypto creator with the key id it belongs to. signMessageReceived uses it once, only
     * when the key id matches and the authenticator's caching has not expired, then sets it back
     * to null.
     */
    UserCryptoCreatorCache userCryptoCreatorCache;

    /**
     * Besides storing its dependencies, the constructor registers a KeyStoreProtectionUpdater
     * bound to this provider with the user manager, so user operations can reach this provider
     * from the moment it exists.
     */
    public MssServiceProvider(UserPreference userPreference ,UserRepoImpl userRepo ) {
        UiUtils = Factory.getInstance().createUIUtilInstance();
        this.userRepo=userRepo;
        this.userPreference=userPreference;
        UserManager.getMSAUUserManagerInstance().addUserOperationObserver(
                new KeyStoreProtectionUpdater(this));


    }

    /**
     * After validation, the decrypt work is left to DecryptObserver, which runs only after the
     * user answers the PIN dialog. The dialog expires at getExpireTime(req) and is never shown as
     * postponable.
     */
    public void decryptMessageReceived(SocketDecryptReq req, SocketCallback<SocketCommonRes> callback) {
        try {
            MessageValidation.validateDecryptReq(req);
        }catch (MessageValidation.MessageValidationException e){
            callback.error(e.getErrorCode(), LogUtil.getStackTraceAsString(e));
            return;
        }
        DecryptObserver observer = new DecryptObserver(this, req, callback);
        String title = Factory.getInstance().createStringProducerInstance()
                .getLocalString(StringKey.msau_socket_request_decryption_title);
        UserManager.getMSAUUserManagerInstance().getAuthenticator()
                .requestAuthenticateTextDialogView(
                        req.getMessageId(),
                        title,
                        req.getDisplayMessage(),
                        getExpireTime(req),
                        false,
                        observer);
    }

    /**
     * The observer does the deletion either way. With isPinRequired the user must first pass a
     * dialog that has no expiry (-1). Otherwise the observer is called at once with a null crypto
     * creator and no extra data, so the deletion path must work without a creator.
     */
    public void deleteKeyMessageReceived(SocketDeleteKeyReq req, SocketCallback<SocketCommonRes> callback ){
        try {
            MessageValidation.validateDeleteKey(req);
        }catch (MessageValidation.MessageValidationException e){
            callback.error(e.getErrorCode(), LogUtil.getStackTraceAsString(e));
            return;
        }
        DeleteKeyObserver observer = new DeleteKeyObserver(this,req,callback);
        Authenticator authenticator =
                UserManager.getMSAUUserManagerInstance().getAuthenticator();
        if(req.getIsPinRequired()) {
            String title = Factory.getInstance().createStringProducerInstance()
                    .getLocalString(StringKey.msau_socket_request_delete_key_title);
            authenticator.requestAuthenticateTextDialogView(req.getMessageId(),
                    title,
                    req.getDisplayMessage(),
                    -1, false,observer);
        }else{
            observer.onUserSuccessRespond(null,null);
        }
    }

    /**
     * Checks that the request's msisdn equals the stored phone number before asking the user, so
     * keys are created only for the registered number. A mismatch is answered with BAD_INPUT
     * carrying both values. Any unexpected throwable, including a null stored number, ends as
     * INTERNAL_ERROR.
     */
    public void generateKeyPairMessageReceived(SocketGenerateKeyPairReq req,
                                               SocketCallback<SocketGenerateKeyPairRes> callback ){
        try {
            try {
                MessageValidation.validateKeyGenerationMessage(req);
            }catch (MessageValidation.MessageValidationException e){
                callback.error(e.getErrorCode(),LogUtil.getStackTraceAsString(e));
                return;
            }
            String userPhoneNumber = userPreference.getPhoneNum();
            if (! userPhoneNumber.equals(req.getMsisdn())){
                callback.error(ErrorCode.BAD_INPUT,"msisdn is wrong - User Phone Num: "+
                        userPhoneNumber + " - Request Msisdn: " + req.getMsisdn());
                return;
            }
            // GenerateKeyPairObserver does the real generation once the user authenticates in the
            // dialog below.
            GenerateKeyPairObserver observer = new GenerateKeyPairObserver(this, req, callback);
            Authenticator authenticator =
                    UserManager.getMSAUUserManagerInstance().getAuthenticator();
            String title = Factory.getInstance().createStringProducerInstance()
                    .getLocalString(StringKey.msau_socket_request_key_generation_title);
            authenticator.requestAuthenticateTextDialogView(
                    req.getMessageId(),
                    title,
                    req.getDisplayMessage(),
                    getExpireTime(req),
                    false,
                    observer
            );
        } catch (Throwable e) {
            Factory.getLogger().error(TAG, e);
            callback.error(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e));
            Factory.getLogger().error("generateKeyPairMessageReceived-1", e);
        }

    }

    /**
     * Absolute expiry in epoch milliseconds, built from the request's received time and its
     * timeout in seconds. Example: received at 1,000,000 with timeout 5 gives 1,000,000 + 15 ×
     * 1000 = 1,015,000, because 5 is below the minimum. Timeout 60 gives 1,060,000. The 1000L
     * keeps the long multiply from overflowing int for large timeouts.
     */
    private long getExpireTime(SocketCommonReq req) {
        long expireTimestamp;
        if(req.getTimeout()<MIN_TIMEOUT_SECONDS){
            expireTimestamp=req.getReceivedDatetime()+ MIN_TIMEOUT_SECONDS *1000;
        }else{
            expireTimestamp=req.getReceivedDatetime() + req.getTimeout()*1000L;
        }
        return expireTimestamp;
    }

    /**
     * True only for URL_LINK, where the display message holds a path that getRequestFile downloads
     * instead of inline content.
     */
    private static boolean isFileLinkRequest(ContentType displayMessageContentType) {
        return ContentType.URL_LINK.equals(displayMessageContentType);
    }

    /**
     * Both inline PDFs and links count as file signing, which sends signMessageReceived down the
     * file-dialog branch.
     */
    public static boolean isFileSignRequest(ContentType displayMessageContentType) {
        return ContentType.FILE_PDF.equals(displayMessageContentType) ||
                isFileLinkRequest(displayMessageContentType);
    }



    /**
     * Deletes the archived request by its id, acknowledges the caller, then tells observers.
     * Notification comes after success, so listeners only hear of deletions the repository has
     * performed. Any throwable, including one from a listener, is reported as INTERNAL_ERROR.
     */
    public final void deleteArchivedRequestMessageReceived(SocketDeleteRequestReq req,
                                                     SocketCallback<SocketDeleteRequestRes> callback ){
        try {

            userRepo.deleteArchivedRequest(req.getArchivedRequestId());
            callback.success(new SocketDeleteRequestRes(req.getMessageId()));
            notifyDeleteDelayedRequest(req.getArchivedRequestId());

        } catch (Throwable e) {
            callback.error(ErrorCode.INTERNAL_ERROR,"general exception" + LogUtil.getStackTraceAsString(e));
            Factory.getLogger().error(TAG,e);
        }
    }

    /**
     * Sign flow. Validate, find the key, then choose one of three outcomes. DELAYED network
     * requests are archived and answered as postponed. File requests are prepared and shown on a
     * new thread. Other requests either reuse the cached crypto creator or show the PIN dialog. On
     * any throwable the caller gets INTERNAL_ERROR and a DELAYED request is removed from the
     * archive.
     */
    public void signMessageReceived(SocketSignReq req, RequestOrigin requestOrigin,
                                                    SocketCallback<SocketSignRes> callback) {
        try {
            try {
                MessageValidation.validateSignMessage(req);
            }catch (MessageValidation.MessageValidationException e){
                callback.error(e.getErrorCode(),LogUtil.getStackTraceAsString(e));
                return;
            }
            // The key is looked up by the request's key id; a null key here leads to the NO_ENTITY
            // reply further down.
            SignInfo signInfo = createSignInfo(req);
            if (signInfo.getKeyInfo() != null) {

                SignRequestObserver signRequestObserver = new SignRequestObserver(this, req,
                        signInfo,
                        callback,
                        requestOrigin);

                Authenticator authenticator =
                        UserManager.getMSAUUserManagerInstance().getAuthenticator();
                // Archiving happens before any dialog. The caller gets a POSTPONE error, which
                // sendCallBackError turns into USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE
                // because addDelayedInfo is true. Observers are told only when the repository
                // returns a stored request.
                if(SocketSignReq.RequestMode.DELAYED.equals(req.getRequestMode())
                    && !RequestOrigin.LOCAL_OFFLINE.equals(requestOrigin)
                ) {
                    ArchivedRequest request = userRepo.addArchivedRequest(req);
                    if(request!=null){
                        notifyDelayedSignStored(request,req.getMessageId());
                    }
                    sendCallBackError(UserResponse.POSTPONE, callback, true);
                    return;
                }
                if(isFileSignRequest(req.getDisplayMessageContentType())){
                    // The document has to be prepared off the caller's thread before the dialog is shown
                    ThreadBridgeMsau.getInstance().runInNewThread(
                            consumer -> requestSignAuthentication(authenticator, req, signRequestObserver, consumer),
                            result -> handleSignException(callback, req, result));
                }else {

                    String title = Factory.getInstance().createStringProducerInstance()
                            .getLocalString(StringKey.msau_socket_request_sign_title);
                    // Keeps the original message and content type on the request before signing,
                    // matching what getRequestFile does for file requests.
                    req.setOriginDisplayMessage(req.getDisplayMessage());
                    req.setOriginDisplayMessageContentType(req.getDisplayMessageContentType());

                    // All three conditions must hold to skip the dialog. Example: cache holds key
                    // "3", the request signs with key "3", and authenticator caching is still
                    // valid, so the cached creator signs directly. A request for key "4" falls
                    // through to the dialog and leaves the cache untouched.
                    if(userCryptoCreatorCache !=null &&
                            !authenticator.cachingExpired() &&
                            userCryptoCreatorCache.keyId.equals(signInfo.getKeyInfo().getKeyID()) ) {

                        signRequestObserver.onUserSuccessRespond(userCryptoCreatorCache.userCryptoCreator,null);
                        // Cleared after one use, so each cached creator authorizes at most one
                        // signature.
                        userCryptoCreatorCache = null;

                    } else {

                        // The last flag tells the dialog the request is DELAYED. That can only be
                        // true here for LOCAL_OFFLINE requests, because network DELAYED requests
                        // already returned above.
                        authenticator.requestAuthenticateTextDialogView(
                                req.getMessageId(),
                                title,
                                req.getDisplayMessage(),
                                getExpireTime(req),
                                SocketSignReq.RequestMode.DELAYED.equals(req.getRequestMode()),
                                signRequestObserver);

                    }

                }


            } else {
                callback.error(ErrorCode.NO_ENTITY, "Key not found!");
            }


        }   catch (Throwable e){
            Factory.getLogger().error(TAG,e);
            callback.error(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e));
            removeRequestIfRequired(req);
            Factory.getLogger().error("signMessageReceived", e);
        }


    }

    /**
     * Builds the signing input from the request: the base64 data to be signed, the sign mechanism,
     * and the stored key found by the numeric key id turned into a string. The key is null when no
     * stored key has that id.
     */
    public SignInfo createSignInfo(SocketSignReq req) {
        SignInfo signInfo = new SignInfo();
        signInfo.setTbsBase64(req.getDtbs());
        signInfo.setKeyInfo(userRepo.getKeyInfoByID(req.getKeyId()+""));
        signInfo.setSignMechanism(req.getSignMechanism());
        return signInfo;
    }

    /**
     * Only DELAYED requests can have an archived copy. Observers are notified only when the
     * repository reports that it deleted one, so a missing entry causes no event.
     */
    final void removeRequestIfRequired(SocketSignReq req){
        if(SocketSignReq.RequestMode.DELAYED.equals(req.getRequestMode())){
            if(userRepo.deleteArchivedRequest(req.getMessageId())) {
                notifyDeleteDelayedRequest(req.getMessageId());
            }
        }
    }

    public void addMssServiceActionObserver(MssServiceOperationObserver mssServiceActionObserver){
        mssServiceOperationObservers.add(mssServiceActionObserver);
    }
    public void removeMssServiceActionObserver(MssServiceOperationObserver mssServiceActionObserver){
        mssServiceOperationObservers.remove(mssServiceActionObserver);
    }
    /**
     * Each notify method below loops over the observer snapshot and, for every observer, calls the
     * specific event first and then onMessageProcessed with the given id, so "processed" always
     * follows the detailed event.
     */
    public void notifyRequestProcessed(String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onMessageProcessed(messageId);
        }
    }

    public void notifyDeleteKeySucceed(KeyInfo keyInfo,String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onDeleteKeySucceed(keyInfo);
            observer.onMessageProcessed(messageId);
        }
    }

    /**
     * The failure event gets messageId while onMessageProcessed gets transactionMessageId, so
     * callers pass two separate ids here.
     */
    public void notifyGenerateKeyFailed(String messageId,String transactionMessageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onGenerateKeyFailed(messageId);
            observer.onMessageProcessed(transactionMessageId);
        }
    }

    public void notifyGenerateKeySucceed(KeyInfo keyInfo,String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onGenerateKeySucceed(keyInfo);
            observer.onMessageProcessed(messageId);
        }
    }

    public void notifySignFailed(String userResponse,String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onSignFailed(userResponse,messageId);
            observer.onMessageProcessed(messageId);
        }
    }

    public void notifySignSucceed(String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onSignSucceed(messageId);
            observer.onMessageProcessed(messageId);
        }
    }

    public void notifyImportCert(CertInfo certInfo,String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onImportCert(certInfo);
            observer.onMessageProcessed(messageId);
        }
    }

    public void notifyDelayedSignStored(ArchivedRequest request,String messageId){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onDelayedRequestArchived(request);
            observer.onMessageProcessed(messageId);
        }
    }

    /**
     * The archived request id is also passed as the processed message id. That matches
     * removeRequestIfRequired, which archives and deletes by the sign request's message id.
     */
    public void notifyDeleteDelayedRequest(String requestID){
        for (MssServiceOperationObserver observer:
                mssServiceOperationObservers) {
            observer.onDelayedRequestDeleted(requestID);
            observer.onMessageProcessed(requestID);
        }
    }

    /**
     * Looks up the stored transaction by the request's id and returns it serialized as JSON by
     * Gson, using the object's fields as they are. A missing transaction gives NO_ENTITY; any
     * throwable gives INTERNAL_ERROR.
     */
    public void logDetailsMessageReceived(SocketLogReq req, SocketCallback<SocketLogRes> callback ) {
        try {
            ITransaction transaction = userRepo.getTransactionById(req.getId());
            if (transaction == null) {
                callback.error(ErrorCode.NO_ENTITY, "transaction no found for id = " + req.getId());
                return;
            }
            Gson gson = new Gson();
            String logs = gson.toJson(transaction);
            callback.success(new SocketLogRes(logs, req.getMessageId()));
        } catch (Throwable e) {
            Factory.getLogger().error(TAG,e);
            callback.error(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e));
        }
    }

    /**
     * Shows a text message to the user. With isPinRequired the answer waits for
     * ShowMessageObserver after a dialog with no expiry. Otherwise a plain alert is shown and
     * success is sent right away, without waiting for the user to dismiss it.
     */
    public void showMessageMessageReceived(SocketShowMessageReq req, SocketCallback callback ){
        try {
            MessageValidation.validateShowMessage(req);
        }catch (MessageValidation.MessageValidationException e){
            callback.error(e.getErrorCode(),
                    LogUtil.getStackTraceAsString(e));
            return;
        }
        String title = Factory.getInstance().createStringProducerInstance()
                .getLocalString(StringKey.msau_socket_request_display_message_title);
        if (req.isPinRequired()){
            ShowMessageObserver showMessageObserver = new ShowMessageObserver(this,callback,req);
            UserManager.getMSAUUserManagerInstance().getAuthenticator()
                    .requestAuthenticateTextDialogView(
                            req.getMessageId(),
                            title,
                            req.getDisplayMessage(),
                            -1,
                            false,
                            showMessageObserver);
        }else {
            UiUtils.showAlertDialog(
                    title,
                    req.getDisplayMessage(), false, null);
            callback.success(new SocketShowMessageRes(req.getMessageId()));
        }
    }

    /**
     * Contract between the authenticator dialogs and the per-request observers. On success the
     * observer receives the crypto creator (null when no PIN was asked) and returns a future with
     * the outcome. onFailed carries the user's refusal, lock or timeout. onFileRequested supplies
     * the document for file dialogs and by default supplies none.
     */
    public interface IUserAuthenticationObserver {

        CompletableFuture<Boolean> onUserSuccessRespond(IUserCryptoCreator userCryptoCreator, Object extra);

        void onFailed(UserResponse userResponse);


        default File onFileRequested() throws Exception {return null;}
    }

    /**
     * Finds the stored key whose public value matches the hex value in the request. For RSA it
     * compares the key modulus. For EC it compares the whole X.509 encoding read as a signed
     * BigInteger. The loop runs over every key and keeps the last match. The id is returned as an
     * int, and no match gives NO_ENTITY.
     */
    public SocketCommonRes getKeyIdMessageReceived(SocketGetKeyIdReq req){
        try {
            MessageValidation.validateGetKeyId(req);
        }catch (MessageValidation.MessageValidationException e){
            return createSocketErrorRes(e.getErrorCode(),
                    LogUtil.getStackTraceAsString(e), req);
        }

        try {
            Factory.getLogger().debug(TAG,"Finding the key with given details of %s", req);
            // The hex string decodes to bytes read as a two's-complement BigInteger, so hex whose
            // first byte is 0x80 or above becomes negative and cannot equal an RSA modulus.
            BigInteger modulus = new BigInteger(HexUtils.decode(req.getModulus()));
            List<IKeyInfo> list = userRepo.listKeyInfos();
            Iterator<IKeyInfo> itr= list.iterator();
            PublicKey publicKey;
            IKeyInfo keyInfo;
            String keyId = null;
            while (itr.hasNext()){
                keyInfo=itr.next();
                publicKey = getPublicKey(keyInfo);
                if (CryptoAlgorithm.RSA.name().equals(keyInfo.getAlgorithm())) {
                    RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                    if (rsaPublicKey.getModulus().equals(modulus)) {
                        keyId=keyInfo.getKeyID();
                    }
                }else if(CryptoAlgorithm.EC.name().equals(keyInfo.getAlgorithm())){
                    ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
                    if(new BigInteger(ecPublicKey.getEncoded()).equals(modulus)){
                        keyId=keyInfo.getKeyID();
                    }
                }
            }
            if (StringUtils.isEmpty(keyId)) {
                return createSocketErrorRes(ErrorCode.NO_ENTITY,
                        "Cannot find the key", req);
            }
            return new SocketGetKeyIdRes(Integer.parseInt(keyId),req.getMessageId());

        } catch (Throwable e) {
            Factory.getLogger().error(TAG, e);
            return createSocketErrorRes(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e), req);
        }
    }

    /**
     * Returns the ids of every stored key as integers, in repository order. An empty store gives
     * an empty list. A key id that is not a decimal number makes parseInt throw, which turns into
     * INTERNAL_ERROR.
     */
    public SocketCommonRes getAllPublicKeyMessageReceived(SocketGetAllPublicReq req){
        try {
            MessageValidation.validateGetAllPublicReq(req);
        }catch (MessageValidation.MessageValidationException e){
            return createSocketErrorRes(e.getErrorCode(),
                    LogUtil.getStackTraceAsString(e), req);
        }

        try {
            List<IKeyInfo> list = userRepo.listKeyInfos();
            List<Integer> ids = new ArrayList<>();
            for (IKeyInfo i : list) {
                ids.add(Integer.parseInt(i.getKeyID()));
            }
            return new SocketGetAllPublicRes(ids,req.getMessageId());

        } catch (Throwable e) {
            Factory.getLogger().error(TAG, e);
            return createSocketErrorRes(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e), req);
        }
    }

    /**
     * Rebuilds a JCA PublicKey from the stored base64 X.509 SubjectPublicKeyInfo. The stored
     * algorithm name picks the KeyFactory, so it must be a name the JCA knows, such as RSA or EC.
     */
    private PublicKey getPublicKey(IKeyInfo keyInfo) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] data = Base64Utils.decode(keyInfo.getPublicKeyBase64());
        KeyFactory keyFactory = KeyFactory.getInstance(keyInfo.getAlgorithm());
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(data);
        return keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * Returns a key's public parts. RSA keys give base64 exponent and modulus from
     * BigInteger.toByteArray, which may add a leading zero byte to keep the value positive. Any
     * other key is cast to ECPublicKey, and its full X.509 encoding goes in the modulus slot with
     * a null exponent. A key that is neither RSA nor EC fails the cast and gives INTERNAL_ERROR.
     */
    public SocketCommonRes getPublicKeyMessageReceived(SocketGetPublicKeyReq req){
        try {
            MessageValidation.validateGetPublicKey(req);
        }catch (MessageValidation.MessageValidationException e){
            return createSocketErrorRes(e.getErrorCode(),
                    LogUtil.getStackTraceAsString(e), req);
        }
        try {
            IKeyInfo info = userRepo.getKeyInfoByID(req.getKeyId());
            if( info == null ){
                return createSocketErrorRes(ErrorCode.NO_ENTITY,"Cannot find the requested KeyID", req);
            }

            PublicKey publicKey = getPublicKey(info);

            if (publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                BigInteger modulus = rsaPublicKey.getModulus();
                BigInteger publicExponent = rsaPublicKey.getPublicExponent();
                String publicExponentString = Base64Utils.encode(publicExponent.toByteArray());
                String modulusString = Base64Utils.encode(modulus.toByteArray());
                return new SocketGetPublicKeyRes(Integer.parseInt(info.getKeyID()),
                        publicExponentString,
                        modulusString,
                        req.getMessageId());
            }
            ECPublicKey ecPublicKey = (ECPublicKey)publicKey;
            String publicKeyString = Base64Utils.encode(ecPublicKey.getEncoded());
            return new SocketGetPublicKeyRes(Integer.parseInt(info.getKeyID()),
                    null,
                    publicKeyString,
                    req.getMessageId());
        } catch (Throwable e) {
            Factory.getLogger().error(TAG, e);

            return createSocketErrorRes(ErrorCode.INTERNAL_ERROR ,LogUtil.getStackTraceAsString(e), req);
        }
    }

    /**
     * Validates, then asks the device context to log the user out. It answers synchronously:
     * success once forceLogout returns, or INTERNAL_ERROR if it throws.
     */
    public SocketCommonRes forceLogoutMessageReceived(SocketForceLogoutReq req){
        try {
            MessageValidation.validateForceLogout(req);
        }catch (MessageValidation.MessageValidationException e){
            return createSocketErrorRes(e.getErrorCode(), LogUtil.getStackTraceAsString(e),req);
        }
        try {
            Factory.getInstance().createDeviceContextInstance().forceLogout();
            return new SocketForceLogoutRes(req.getMessageId());
        } catch (Throwable e) {
            return createSocketErrorRes(ErrorCode.INTERNAL_ERROR,
                    LogUtil.getStackTraceAsString(e),req);
        }
    }

    /**
     * Stores a certificate for an existing key only when the certificate's public key equals the
     * key rebuilt from storage. The issuer certificate is saved with it. The caller gets success
     * before observers are notified. A certificate that cannot be parsed gives BAD_CERT; a key
     * mismatch gives BAD_PARAM.
     */
    public final void importCertMessageReceived(SocketImportCertReq req, SocketCallback callback){
        try {
            MessageValidation.validateImportCert(req);
        }catch (MessageValidation.MessageValidationException e){
            callback.error(e.getErrorCode(), LogUtil.getStackTraceAsString(e));
            return;
        }

        try {
            IKeyInfo keyInfoByID = userRepo.getKeyInfoByID(req.getKeyId() + "");
            if (keyInfoByID == null) {
                callback.error(ErrorCode.NO_ENTITY,
                        "can not find any key with id = " + req.getKeyId());
                return;
            }
            PublicKey publicKey = getPublicKey(keyInfoByID);

            // Building CertInfo parses the certificate, and that parse is where a
            // CertificateException for the BAD_CERT branch can arise.
            CertInfo certInfo = new CertInfo(req.getKeyId()+"",req.getCertificateBase64());

            if (!certInfo.getPublicKey().equals(publicKey)) {
                callback.error(ErrorCode.BAD_PARAM,
                        "public key of key id and public key of cert was not equal");
                return;
            }
            userRepo.saveCert(req.getKeyId() + "", req.getCertificateBase64(),
                    req.getIssuerCertificateBase64());

            callback.success(new SocketImportCertRes(req.getMessageId()));

            notifyImportCert(certInfo,req.getMessageId());



        } catch (CertificateException e) {
            callback.error(ErrorCode.BAD_CERT,
                    "certificate was not parsed.");
            Factory.getLogger().error(TAG,e);

        } catch (Throwable e) {
            callback.error(ErrorCode.INTERNAL_ERROR,"general exception" +
                    LogUtil.getStackTraceAsString(e));
            Factory.getLogger().error(TAG,e);
            Factory.getLogger().error("importCertMessageReceived", e);
        }
    }

    /**
     * Passes straight to the repository; used to save keys created elsewhere.
     */
    public void addUserKey(KeyInfo keyInfo) {
        userRepo.addUserKey(keyInfo);
    }

    /**
     * Gets the document bytes for a file sign request and writes them to a temporary file. A
     * URL_LINK is downloaded synchronously from the DSS wrapper's base URL plus the display
     * message path, so this must not run on a thread that cannot block. A FILE_PDF is
     * base64-decoded from the display message. Either way the original display message becomes the
     * base64 of the bytes, typed FILE_PDF.
     */
    public File getRequestFile(SocketSignReq req) throws IOException {
        byte[] file = null;
        if(isFileSignRequest(req.getDisplayMessageContentType())) {
            if (isFileLinkRequest(req.getDisplayMessageContentType())) {
                NetworkCommunicator.MSAUServer server = NetworkCommunicator.MSAUServer.DSS_WRAPPER;

                NetworkCommunicator communicator = new NetworkCommunicator(server);
                var service = communicator.createService(DssWrapperService.class);

                var future = service.downloadFile(server.getBaseUrl() + req.getDisplayMessage());

                var response = communicator.executeServiceSynchronized(future);

                file = response.bytes();
            } else {
                file = Base64Utils.decode(req.getDisplayMessage());
            }
            req.setOriginDisplayMessage(Base64Utils.encode(file));
            req.setOriginDisplayMessageContentType(ContentType.FILE_PDF);
        }
        return FileIO.getInstance().saveTempFile(file);
    }

    /**
     * Maps a user's dialog outcome to an error code and message on the callback. POSTPONE is
     * reported only when addDelayedInfo is true; otherwise nothing is sent for it. Any outcome not
     * listed falls to INTERNAL_ERROR.
     */
    final void sendCallBackError(UserResponse userResponse, SocketCallback callback, boolean addDelayedInfo) {
        switch (userResponse) {
            case UNAUTHORIZED:
                callback.error(ErrorCode.USER_UNAUTHORIZED, "User did not authorize the operation.");
                break;
            case CANCEL:
                callback.error(ErrorCode.USER_DECLINE, "User declined the operation.");
                break;
            case PIN_LOCKED:
                callback.error(ErrorCode.LOCKED, "User did not authorize the operation because of pincode lock");
                break;
            case TIMEOUT:
                callback.error(ErrorCode.TIMEOUT, "User did not response and its timeout");
                break;
            case POSTPONE:
                if (addDelayedInfo)
                    callback.error(ErrorCode.USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE, "postponed");
                break;
            default:
                callback.error(ErrorCode.INTERNAL_ERROR, "General error in user get pincode");
                break;
        }
    }

    /**
     * Builds a synchronous error reply that echoes the request's message type and message id, so
     * the client can match it to the request. The error code is sent as its numeric value.
     */
    public static SocketErrorRes createSocketErrorRes(ErrorCode errorCode, String stackTraceAsString, SocketCommonReq req) {
        return new SocketErrorRes(req.getMessageType(),
                errorCode.getCodeValue(),
                stackTraceAsString,
                req.getMessageId());
    }

    /**
     * Returns the first key store, in configured order, that reports SUPPORTED for the key type.
     * Null entries are skipped, and a store that throws while checking is logged and skipped. The
     * result is null when no store supports the type.
     */
    final AbstractMssKeyStore getBestKeyStore(KeyType keyType){
        for (AbstractMssKeyStore mssKeyStore : listMssKeyStores()) {
            if (mssKeyStore == null) {
                continue;
            }
            try {
                if(KeySpec.KeySupportStatus.SUPPORTED.equals(
                        mssKeyStore.getSupportStatus(keyType))){
                    return mssKeyStore;
                }
            } catch (Exception ex) {
                Factory.getLogger().warning(TAG, ex);
            }
        }
        return null;
    }

    /**
     * Key stores come from the remote SDK configuration's list of protection type names, mapped
     * through the repository. An unknown name makes the enum's valueOf throw. When the list is
     * missing, empty, or yields nothing, a HalfKeyClientServerKeyStore for the current preferences
     * is the only entry, so callers never get an empty list.
     */
    final List<AbstractMssKeyStore> listMssKeyStores(){

        RemoteConfiguration config = ConfigurationManager.getInstance().getRemoteConfiguration();
        List<AbstractMssKeyStore> result=new ArrayList<>();
        if(config.getSdkConfig().getSupportedKeyStores()!=null && config.getSdkConfig().getSupportedKeyStores().length>0){
            for (String ks : config.getSdkConfig().getSupportedKeyStores()) {
                KeyProtectionType protectionType = KeyProtectionType.valueOf(ks);
                if(protectionType!=null){
                    result.add(userRepo.getKeyStore(protectionType));
                }
            }

        }
        if(result.isEmpty()){
            result.add(new HalfKeyClientServerKeyStore(userPreference));
        }
        return result;

    }

    /**
     * This method can be used to generate a unique Id for a new key.
     * @return A key id that not taken by a previous key.
     */
    final String generateUniqueKeyId(){
        // Gives the smallest free id from 1 to 127. Example: stored ids "1", "2", "4" give "3".
        // The check is string equality against each stored id, so "03" would not block "3". When
        // all 127 ids are taken the result is null.
        List<IKeyInfo> registeredKeys =userRepo.listKeyInfos();
        String keyId = null;
        for (int i = 1; i < 128; i++) {
            boolean foundOnListedKey = false;
            for (IKeyInfo keyInfo: registeredKeys) {
                if(keyInfo.getKeyID().equals(i+"")) {
                    foundOnListedKey = true;
                    break;
                }
            }
            if(!foundOnListedKey){
                keyId = i + "";
                break;
            }

        }
        return keyId;
    }

    // Receives the outcome of the file sign thread; only a failure is reported back.
    private void handleSignException(SocketCallback callback,SocketSignReq req, Object exception) {
        // The file sign thread's result counts as a failure only when it is an Exception. Any
        // other result, including null, means the dialog was started and the observer will answer.
        // Failures are reported as BAD_INPUT and the archived DELAYED copy is removed.
        if (exception instanceof Exception) {
            Factory.getLogger().error(TAG, (Exception) exception);
            callback.error(ErrorCode.BAD_INPUT,
                    "Communicate with dss wrapper - " + LogUtil.getStackTraceAsString((Exception) exception));
            removeRequestIfRequired(req);
        }
    }

    /**
     * Runs on the thread started by signMessageReceived for file requests. It shows the file
     * dialog with the previous signers and signature image location, and the same expiry and
     * DELAYED flag as the text dialog. The observer supplies the document through onFileRequested.
     */
    private void requestSignAuthentication(Authenticator authenticator,
                                           SocketSignReq req,
                                           IUserAuthenticationObserver signRequestObserver,
                                           Consumer authenticatorConsumerTask) {

        String title = Factory.getInstance().createStringProducerInstance()
                .getLocalString(StringKey.msau_socket_request_sign_doc_title);
        long expireTimestamp = getExpireTime(req);

        authenticator.requestAuthenticateFileDialogView(req.getMessageId(),
                title,
                req.getPreviousSigners(),
                req.getPhysicalSignImageLocation(),
                expireTimestamp,
                SocketSignReq.RequestMode.DELAYED.equals(req.getRequestMode()),
                signRequestObserver);
    }

    /**
     * Static bridge so code holding a provider reference can start the file sign dialog, which is
     * private on the instance.
     */
    public static void requestSignAuthentication(MssServiceProvider provider, Authenticator authenticator,
                                                 SocketSignReq req, SignRequestObserver signRequestObserver,
                                                 Consumer authenticatorConsumerTask) {
        provider.requestSignAuthentication(authenticator, req, signRequestObserver, authenticatorConsumerTask);
    }

    /**
     * Static bridge to the private failure handler, for the same callers as the bridge above.
     */
    public static void handleSignException(MssServiceProvider provider, SocketCallback callback, SocketSignReq req,
                                           Object exception) {
        provider.handleSignException(callback, req, exception);
    }


    /**
     * Inner class, so each instance is tied to a provider. Lombok generates the two-argument
     * constructor. Both fields are final, so a cache entry can only be replaced, never changed.
     */
    @AllArgsConstructor
    public class UserCryptoCreatorCache {
        private final IUserCryptoCreator userCryptoCreator;
        private final String keyId;


    }

    /**
     * Runs an archived request again with a typed callback. The boolean result tells the caller
     * whether the request was run; it is not read in this class.
     */
    public interface IArchivedRequestRunner<T extends SocketCommonReq, E extends SocketCommonRes> {

        boolean execRequest(T request, SocketCallback<E> socketCallback);
    }

}
