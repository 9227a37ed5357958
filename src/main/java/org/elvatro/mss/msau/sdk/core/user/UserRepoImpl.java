/*
 * Manages a user's keys, certificates, archived sign requests and transaction log. Key infos live
 * in UserPreference and are persisted through userManager.saveUserPreference() after each change.
 * Certificates are stored as files, and archived requests and transactions go through DAOs, all
 * reached via a device context that Factory creates on each call. The constructor runs migrate
 * once, and certificate status checks are handed to a VAProvider.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.encoding.Base64Utils;
import app.encoding.HexUtils;
import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IArchivedRequestDao;
import org.elvatro.mss.msau.sdk.context.IDeviceContext;
import org.elvatro.mss.msau.sdk.context.ITransactionDao;
import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;

public class UserRepoImpl implements IUserRepo {
    /**
     * The key ID fills the placeholder, so key "5" maps to "cert_5.cer". The same name is used for
     * reading, migrating and deleting.
     */
    protected static final String END_ENTITY_CERT_FILE_NAME_FORMAT = "cert_%s.cer";
    /**
     * The placeholder is filled with the issuer's SKI as lowercase hex. getIssuerCetInfo rebuilds
     * the same name from a child certificate's AKI.
     */
    protected static final String ISSUER_CERT_FILE_NAME_FORMAT = "issuer_%s.cer";
    private final String TAG = getClass().getName();
    /**
     * Holds the KeyInfo list and the schema version. migrate tolerates null, but the other methods
     * dereference it directly.
     */
    private final UserPreference userPreference;
    private final UserManager userManager;

    public UserRepoImpl(UserManager userManager, UserPreference userPreference) {
        this.userPreference = userPreference;
        this.userManager = userManager;
        // This runs at the end of construction, after both fields are assigned, because migrate
        // reads and saves them.
        migrate();
    }

    /**
     * بررسی اعتبار گواهی از سرویس ارائه دهنده
     *
     * @param cert     گواهی جهت بررسی
     * @param observer شنونده برای دریافت وضعیت گواهی
     */
    final void checkCertsStatus(List<ICertInfo> cert, ICertificatesStatusObserver observer) {
        // An empty list sends no request, and the observer is never called. Only the first
        // certificate is checked directly; the whole list, this repo and the observer are handed
        // to CertStatusCheckObserver.
        if (!cert.isEmpty()) {
            ICertInfo iCertInfo = cert.get(0);
            // The VAProvider comes from the repo held by the UserManager singleton, not
            // necessarily this instance.
            UserManager.getInstance().getUserRepo().getVAProvider()
                    .extractCertificateStatus(iCertInfo, new CertStatusCheckObserver(this, cert, observer));
        }
    }

    private String getCertFileName(String keyID) {
        return String.format(Locale.ENGLISH, UserRepoImpl.END_ENTITY_CERT_FILE_NAME_FORMAT, keyID);
    }

    /**
     * Returns null when the file cannot be read, silently, or when it cannot be parsed, after
     * printing the trace. migrate treats null as "nothing to copy".
     */
    private X509Certificate readCertFromFile(String keyID) {
        try {
            String certFileName = getCertFileName(keyID);
            return readCertificate(certFileName);
        } catch (IOException ignored) {
            //ignored
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    private X509Certificate readCertificate(String fileName) throws CertificateException, IOException {
        // The file name is resolved by the device context, so the same name maps to that context's
        // storage.
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        InputStream in = deviceContext.getContextInputStream(fileName);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("x509");
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(in);
        return certificate;
    }

    private void saveCert(String fileName, byte[] content) throws IOException {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        OutputStream out = deviceContext.getContextOuputStream(fileName);
        out.write(content);
        out.flush();
        out.close();
    }

    private void saveIssuerCert(CertInfo certInfo) throws IOException, CertificateEncodingException {
        // The issuer is filed under its own SKI. For example, SKI bytes 0xAB 0x01 give
        // "issuer_ab01.cer", and lowercasing keeps writer and reader names identical.
        byte[] ski = certInfo.extractSki();
        String fileName = String.format(Locale.ENGLISH, UserRepoImpl.ISSUER_CERT_FILE_NAME_FORMAT, HexUtils.encode(ski).toLowerCase());
        saveCert(fileName, certInfo.getEncoded());
    }

    private KeyInfo searchKeyInfoById(String keyId) {
        // This is a linear scan, and the first KeyInfo whose ID matches is returned. It returns
        // null when there is no match.
        for (KeyInfo keyInfo : userPreference.getKeyInfoList()) {
            if (StringUtils.isEqual(keyInfo.getKeyID(), keyId)) {
                return keyInfo;
            }
        }
        return null;
    }

    public ArchivedRequest addArchivedRequest(SocketSignReq request) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        // A wrapper is returned only when the DAO reports that the request was stored; otherwise
        // the result is null.
        if (deviceContext.getArchivedRequestDao().add(request)) {
            return new ArchivedRequest(request);
        }
        return null;
    }

    public void addUserKey(KeyInfo keyInfo) {
        // Every key mutation is saved immediately so the stored preference tracks memory.
        userPreference.addKeyInfo(keyInfo);
        userManager.saveUserPreference();
    }

    public void clearAll() {
        // Each key's certificate file is deleted along with its entry, while issuer files are left
        // in place. The preference is saved once, after the loop.
        for (KeyInfo keyInfo : userPreference.getKeyInfoList()) {
            userPreference.removeKeyInfo(keyInfo);
            String certFileName = getCertFileName(keyInfo.getKeyID());
            Factory.getInstance().createDeviceContextInstance().deleteFile(certFileName);
            Factory.getInstance().createDeviceContextInstance().getTempFolder();
        }
        userManager.saveUserPreference();
    }

    public boolean containsArchivedRequest(String requestID) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        return deviceContext.getArchivedRequestDao().contains(requestID);
    }

    public boolean deleteArchivedRequest(String requestId) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        return deviceContext.getArchivedRequestDao().delete(requestId);
    }

    public KeyInfo deleteUserKey(String keyID) {
        // An unknown ID changes nothing and returns null. Otherwise the preference is saved before
        // the certificate file is deleted, and the issuer file is kept.
        KeyInfo keyInfo = searchKeyInfoById(keyID);
        if (keyInfo != null) {
            userPreference.removeKeyInfo(keyInfo);
            userManager.saveUserPreference();
            String certFileName = getCertFileName(keyID);
            Factory.getInstance().createDeviceContextInstance().deleteFile(certFileName);
        }
        return keyInfo;
    }

    @Override
    public int getArchivedCount() {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        // Counts every archived request, including expired ones that listArchivedIds would prune.
        return deviceContext.getArchivedRequestDao().countAll();
    }

    /**
     * وضعیت گواهی‌نامه‌های مرتبط با کلیدهای کاربر را بررسی می‌کند.
     * در صورت نبود کلید یا گواهی‌نامه، شنونده با مقادیر null فراخوانی می‌شود.
     *
     * @param observer شنونده برای دریافت وضعیت گواهی‌نامه‌ها
     */
    @Override
    public void getCertificatesStatus(ICertificatesStatusObserver observer) {
        // Keys are read through the UserManager singleton's repo rather than this instance.
        List<IKeyInfo> userKeys = UserManager.getInstance().getUserRepo().listKeyInfos();
        if (userKeys == null || userKeys.isEmpty()) {
            //no key so no error
            observer.onStatusChecked(null, null);
        } else {
            ArrayList<ICertInfo> certs = new ArrayList<>();
            for (IKeyInfo keyInfo : userKeys) {
                // Keys without a related certificate are skipped. If none remain, the observer
                // gets the same (null, null) callback as for no keys.
                ICertInfo certInfo = keyInfo.getRelatedCertInfo();
                if (certInfo != null) {
                    certs.add(certInfo);
                }
            }
            if (!certs.isEmpty()) {
                checkCertsStatus(certs, observer);
            } else {
                observer.onStatusChecked(null, null);
            }
        }
    }

    @Override
    public ICertInfo getIssuerCetInfo(ICertInfo certInfo) {
        try {
            // Looks up the file saveIssuerCert wrote under the issuer's SKI, which should equal
            // this AKI. A missing AKI or file yields null. The issuer CertInfo keeps the child's key ID.
            byte[] aki = certInfo.extractAki();
            if (aki == null) {
                return null;
            }
            String fileName = String.format(Locale.ENGLISH, UserRepoImpl.ISSUER_CERT_FILE_NAME_FORMAT, HexUtils.encode(aki).toLowerCase());
            X509Certificate cert = readCertificate(fileName);
            CertInfo issureCert = new CertInfo(certInfo.getKeyID(), cert);
            // The result is wrapped so that getRealCertInfo can recover the concrete CertInfo.
            return new CertInfoWrapper(issureCert);
        } catch (IOException ignored) {
            //ignored
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public IKeyInfo getKeyInfoByID(String keyId) {
        // A new KeyInfoAdapter is built on each call, so callers cannot rely on identity between
        // calls.
        KeyInfo keyInfo = searchKeyInfoById(keyId);
        if (keyInfo == null) {
            return null;
        }
        return new KeyInfoAdapter(keyInfo);
    }

    public AbstractMssKeyStore getKeyStore(String keyId) {
        // keyId must name a stored key, because a null from getKeyInfoByID is dereferenced here.
        return getKeyStore(this.getKeyInfoByID(keyId).getKeyStoreType());
    }

    public AbstractMssKeyStore getKeyStore(KeyProtectionType type) {
        // KEY_SPLITTING builds a fresh key store over the preference, while the other two come
        // from the device context. Any other constant returns null, and a null type throws
        // NullPointerException.
        switch (type) {
            case KEY_SPLITTING: {
                return new HalfKeyClientServerKeyStore(userPreference);
            }
            case SECURE_ELEMENT: {
                return Factory.getInstance().createDeviceContextInstance().getESEKeyStore();
            }

            case OS_KEY_CHAIN: {
                return Factory.getInstance().createDeviceContextInstance().getOSChainKeyStore();
            }
        }
        return null;
    }

    /**
     * Returns null for any other ICertInfo implementation and for null, since instanceof is false
     * for null.
     */
    public CertInfo getRealCertInfo(ICertInfo info) {
        if (info instanceof CertInfoWrapper)
            return ((CertInfoWrapper) info).certInfo;
        if (info instanceof CertInfo)
            return (CertInfo) info;
        return null;
    }

    @Override
    public ITransaction getTransactionById(String transactionId) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        return deviceContext.getTransactionDao().findById(transactionId);
    }

    @Override
    public VAProvider getVAProvider() {
        // A new VAProvider bound to this repo and preference is created on every call.
        return new VAProvider(this, userPreference);
    }

    @Override
    public List<String> listArchivedIds() {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        IArchivedRequestDao archivedRequestDao = deviceContext.getArchivedRequestDao();
        List<SocketCommonReq> commonReqs = archivedRequestDao.list();
        ArrayList<String> requests = new ArrayList<>();
        for (SocketCommonReq commonReq : commonReqs) {
            String arcReqId = commonReq.getMessageId();
            long startDate = commonReq.getReceivedDatetime();
            int timeOut = commonReq.getTimeout();
            // The timeout is in seconds, and 1000L keeps the product in long arithmetic. For
            // example, received at 1,000,000 ms with a timeout of 30 expires at 1,030,000 ms.
            long expiration = startDate + (timeOut * 1000L);
            Date now = new Date();
            // A request is still live when its expiry is at or after the current time. Expired
            // ones are deleted from the DAO as a side effect of listing.
            if (expiration >= now.getTime()) {
                requests.add(arcReqId);
            } else {
                archivedRequestDao.delete(arcReqId);
            }
        }
        return requests;
    }

    @Override
    public List<ArchivedRequest> listArchivedRequests() {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        // Unlike listArchivedIds, this neither filters nor deletes expired requests.
        List<SocketCommonReq> commonReqs = deviceContext.getArchivedRequestDao().list();
        ArrayList<ArchivedRequest> requests = new ArrayList<>();
        for (SocketCommonReq commonReq : commonReqs) {
            requests.add(new ArchivedRequest(commonReq));
        }
        return requests;
    }

    @Override
    public List<IKeyInfo> listKeyInfos() {
        ArrayList<IKeyInfo> iKeyInfos = new ArrayList<>();
        for (KeyInfo keyInfo : userPreference.getKeyInfoList()) {
            iKeyInfos.add(new KeyInfoAdapter(keyInfo));
        }
        return iKeyInfos;
    }

    @Override
    public List<KeyStatus> listKeyStatuses() {
        ArrayList<KeyStatus> keyStatuses = new ArrayList<>();
        for (KeyInfo keyInfo : userPreference.getKeyInfoList()) {
            KeyStatus keyStatus = new KeyStatus();
            String keyId = keyInfo.getKeyID();
            // Key IDs must be decimal text in the byte range -128..127. For example, "12" becomes
            // 12, and anything else throws NumberFormatException.
            byte contextKeyID = Byte.parseByte(keyId);
            keyStatus.setKeyId(contextKeyID);
            // The certificate counts as imported whenever its Base64 text is non-null, even if
            // that text is empty.
            boolean certImported = keyInfo.getCertificateBase64() != null;
            keyStatus.setCertImported(certImported);
            keyStatuses.add(keyStatus);
        }
        return keyStatuses;
    }

    @Override
    public List<? extends ITransaction> listTransactions(int offset, int maxCount) {
        return listTransactions(offset, maxCount, null);
    }

    /**
     * ذخیرهٔ گواهی کلید و گواهی صادرکننده
     *
     * @param certBase64       گواهی کدگذاری‌شده به عنوان رشته
     * @param issuerCertBase64 گواهی صادرکننده (امضاکننده) کدگذاری‌شده به عنوان رشته
     * @throws CertificateException
     * @throws IOException
     */
    public void saveCert(String keyId, String certBase64, String issuerCertBase64) throws CertificateException, IOException {
        // keyId must name a stored key. The certificate is set in memory first, so if saving the
        // issuer file throws, it remains set but the preference is not saved.
        KeyInfo keyInfo = searchKeyInfoById(keyId);
        keyInfo.setCertificateBase64(certBase64);
        // The issuer certificate is written to its SKI-named file only when
        // StringUtils.shouldSaveIssuerCert() allows it.
        if (StringUtils.shouldSaveIssuerCert()) {
            saveIssuerCert(new CertInfo(keyId, issuerCertBase64));
        }
        userManager.saveUserPreference();
    }

    public void saveTransactionIfRequired(SocketCommonReq commonReq, SocketCommonRes commonRes) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        boolean success = commonRes.isSuccess();
        // Logging starts equal to success, so a failed response is never logged.
        boolean shouldAddLog = success;
        // -1 marks "no key" for message types that carry no key ID.
        Integer keyId = -1;
        String signature = null;
        ContentType displayMessageContentType = null;
        String displayMessage = null;
        // failed responses are never logged
        if (success) {
            // The "signature" field holds a different value by type: the public key Base64 for key
            // generation, the signature for SIGN, and the decrypted data for DECRYPT. Unlisted
            // types return without logging.
            switch (commonReq.getMessageType()) {
                case GENERATE_KEY_PAIR: {
                    SocketGenerateKeyPairReq generateReq = (SocketGenerateKeyPairReq) commonReq;
                    displayMessage = generateReq.getDisplayMessage();
                    displayMessageContentType = generateReq.getDisplayMessageContentType();
                    SocketGenerateKeyPairRes generateRes = (SocketGenerateKeyPairRes) commonRes;
                    keyId = generateRes.getKeyId();
                    signature = generateRes.getPublicKeyEncodedBase64();
                    break;
                }
                case SIGN: {
                    SocketSignReq signReq = (SocketSignReq) commonReq;
                    // A sign is logged only in REAL_TIME mode. Because equals is called on the
                    // constant, a null mode simply yields false.
                    shouldAddLog = SocketSignReq.RequestMode.REAL_TIME.equals(signReq.getRequestMode());
                    displayMessage = signReq.getOriginDisplayMessage();
                    displayMessageContentType = signReq.getOriginDisplayMessageContentType();
                    keyId = signReq.getKeyId();
                    signature = ((SocketSignRes) commonRes).getSign();
                    break;
                }
                case IMPORT_CERT: {
                    SocketImportCertReq importCertReq = (SocketImportCertReq) commonReq;
                    // An imported certificate is logged with its key ID only, with no message or
                    // signature.
                    keyId = importCertReq.getKeyId();
                    break;
                }
                case DELETE_KEY: {
                    SocketDeleteKeyReq deleteKeyReq = (SocketDeleteKeyReq) commonReq;
                    displayMessage = deleteKeyReq.getDisplayMessage();
                    keyId = deleteKeyReq.getKeyId();
                    break;
                }
                case DECRYPT: {
                    SocketDecryptReq decryptReq = (SocketDecryptReq) commonReq;
                    displayMessage = decryptReq.getDisplayMessage();
                    keyId = decryptReq.getKeyId();
                    SocketDecryptRes decryptRes = (SocketDecryptRes) commonRes;
                    signature = decryptRes.getDecryptedData();
                    break;
                }
                default: {
                    return;
                }
            }
        }
        // A key getter may return null, which is normalised to the same -1 sentinel.
        if (keyId == null) {
            keyId = -1;
        }
        if (shouldAddLog) {
            // The transaction time comes from getDatetime, not from the received time used for
            // archive expiry. The success flag passed here is always true.
            deviceContext.getTransactionDao().addTransaction(commonReq.getMessageId(), new Date(commonReq.getDatetime()), commonReq.getMessageType(), commonRes.isSuccess(), keyId, signature, displayMessageContentType, displayMessage);
        }
    }

    @Override
    public List<? extends ITransaction> listTransactions(int offset, int maxCount, TransactionFilter transactionFilter) {
        IDeviceContext deviceContext = Factory.getInstance().createDeviceContextInstance();
        ITransactionDao transactionDao = deviceContext.getTransactionDao();
        if (transactionFilter == null) {
            return transactionDao.listTransactions(offset, maxCount);
        }
        Date date = transactionFilter.getDate();
        long startDateMillis;
        long endDateMillis;
        // Without a date the range covers all time, so only the message type filters.
        if (date == null) {
            startDateMillis = 0L;
            endDateMillis = Long.MAX_VALUE;
        } else {
            // The date is clamped to its calendar day in the default time zone. For example, 14:35
            // becomes 00:00:00.000 through 23:59:59.999 of that day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

            startDateMillis = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));

            endDateMillis = calendar.getTimeInMillis();
        }
        // Both range bounds are inclusive epoch milliseconds, as computed above.
        return transactionDao.listTransactions(offset, maxCount, startDateMillis, endDateMillis, transactionFilter.getSocketMessageType());
    }

    //MIGRATION DONE HERE

    private void migrate() {
        // This runs only for preference versions below 3.0. It copies each key's certificate from
        // its cert_<id>.cer file into the KeyInfo as Base64, leaving keys without a readable file
        // unchanged.
        if (userPreference != null && userPreference.getVersion() < 3.0) {
            for (KeyInfo keyInfo : userPreference.getKeyInfoList()) {
                X509Certificate x509Certificate = this.readCertFromFile(keyInfo.getKeyID());
                if (x509Certificate != null) {
                    try {
                        String encoded = Base64Utils.encode(x509Certificate.getEncoded());
                        keyInfo.setCertificateBase64(encoded);
                    } catch (CertificateEncodingException e) {
                        // An encoding failure is logged and that key is skipped, so the migration
                        // still completes.
                        Factory.getLogger().error(TAG, e);
                    }
                }
            }
            // The version is raised and saved even if some keys could not be copied, so migration
            // does not repeat.
            userPreference.setVersion(3.0);
            userManager.saveUserPreference();
        }
    }

    /**
     * Callback that receives the validation status extracted for a single certificate.
     */
    public interface CertStatusObserver {
        void onCertStatusExtracted(CertInfo.CertValidationStatus status);
    }
}
