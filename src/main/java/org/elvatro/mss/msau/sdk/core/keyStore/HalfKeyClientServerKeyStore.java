/*
 * Keeps each RSA private key split between the device and a key archive server. The key is
 * PKCS#8-encoded, encrypted with an ICrypto built from the user's crypto creator, Base64-encoded,
 * and its characters dealt alternately into a local JSON file entry and a server record. The store
 * result handler writes the local entry only after the server's add call answers with a record,
 * taking that record's id. Signing, decryption and protection changes look up the local entry and
 * fetch the server record asynchronously, and constructPrivateKey rebuilds the key from both
 * halves. Every local change rereads and rewrites the whole JSON list, and results reach callers
 * only through listener callbacks.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.encoding.Base64Utils;
import app.auth.AuthCallbackConsumer;
import app.auth.AuthFlowConsumer;
import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;
import org.elvatro.mss.msau.sdk.network.service.KArchService;

import retrofit2.Call;

public class HalfKeyClientServerKeyStore extends AbstractMssKeyStore {
    /**
     * Name of the JSON file holding the list of local StoredKeyEntry halves; every read and write
     * in this class goes through it.
     */
    private static final String KEY_STORE_FILE_NAME = "client_server_keypair.json";
    /**
     * Source of the bearer token, read fresh for every server call, and of the user name used as
     * salt.
     */
    private final UserPreference userPreference;
    NetworkCommunicator networkCommunicator;
    private KArchService karchService;
    /**
     * Passed as the salt to every createCrypto call; ProtectionUpdateListener reads it too, so the
     * old and new crypto are derived from the same salt.
     */
    final String cryptoSalt;
    /**
     * Iteration count for createCrypto; ProtectionUpdateListener hard-codes the same 1001, and the
     * two must stay equal so re-encrypted keys are read back with the same parameters.
     */
    private final int cryptoIterationCount = 1001;
    /**
     * Log tag shared with the listener classes of this package.
     */
    static String TAG =     HalfKeyClientServerKeyStore.class.getName();

    /**
     * The service client is built once here, and the salt is captured from the user name at
     * construction, so a later change of user name does not alter it.
     */
    public HalfKeyClientServerKeyStore(UserPreference userPreference) {
        this.userPreference = userPreference;
        this.networkCommunicator = new NetworkCommunicator(NetworkCommunicator.MSAUServer.KEY_ARCH);
        this.karchService = networkCommunicator.createService(KArchService.class);
        this.cryptoSalt = userPreference.getUserName();
    }

    /**
     * Probes support by generating and discarding a full key pair of the given type; any
     * exception, whether an unknown algorithm or an unaccepted key length, yields false.
     */
    @Override
    public boolean canGenerateKey(KeyType keyType) {
        try {
            doGenerateKeyPair(keyType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The algorithm enum's name is used as the JCA algorithm string and the type's key length as
     * the size; an unsupported length surfaces as an unchecked InvalidParameterException rather
     * than NoSuchAlgorithmException.
     */
    private KeyPair doGenerateKeyPair(KeyType keyType) throws NoSuchAlgorithmException {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(keyType.getAlgorithm().name());
        keyGen.initialize(keyType.getKeyLen());
        KeyPair keyPair = keyGen.generateKeyPair();
        return keyPair;
    }

    @Override
    public void generateKeyPair(String msauKeyId, KeyType keyType, IUserCryptoCreator userCrypto,
                                DefaultKeyStoreActionListener listener) {
        try {
            Factory.getLogger().debug(TAG, "Generating key pair of type " + keyType.name());
            KeyPair keyPair = doGenerateKeyPair(keyType);

            // A new key gets entry id 0 here; the real archive id is filled in later from the
            // server's reply by the store result handler.
            ICrypto aesCrypto = userCrypto.createCrypto(cryptoSalt, cryptoIterationCount);
            CertKeyStoredKeyPair keyPartition = createKeyPartition(aesCrypto, keyPair.getPrivate(), msauKeyId, 0);
            // Only the private key is split; the public key travels with the partition so the
            // success callback can hand it back.
            storeKeyPartitionInClientAndServer(listener, keyPair.getPublic(), keyPartition);
        } catch (NoSuchAlgorithmException e) {
            Factory.getLogger().error(TAG, e);
            listener.onFailure(ErrorCode.KEY_ALG_NOT_SUPPORT, e.getMessage());
        }
    }

    @Override
    public void updateProtection(IUserCryptoCreator oldCrypto, IUserCryptoCreator newCrypto,
                                 DefaultKeyStoreActionListener listener) {
        // Each stored key is fetched with the old crypto and re-encrypted with the new one
        // separately, so the listener may be called once per entry rather than once overall, and
        // is never called when the file holds no entries.
        List<StoredKeyEntry> storedKeyModels = readStoredKeyEntrys();
        ICrypto aesCrypto = oldCrypto.createCrypto(cryptoSalt, cryptoIterationCount);
        for (StoredKeyEntry entry : storedKeyModels) {
            retrieveKey(entry.getMsauKeyId(), aesCrypto, new ProtectionUpdateListener(this, entry, listener, newCrypto));
        }
    }

    @Override
    public boolean containsKey(String msauKeyId) {
        // Presence is judged only from the local file; the server is not consulted.
        return !Objects.isNull(findStoredKeyEntry(msauKeyId));
    }

    @Override
    public void sign(SignInfo signInfo, IUserCryptoCreator userCryptoCreator, DefaultKeyStoreActionListener listener) {
        // sign passes the SignInfo with 0 and decrypt passes the cipher text with 1 to the same
        // PrivateKeyRetrievedListener class.
        ICrypto crypto = userCryptoCreator.createCrypto(cryptoSalt, cryptoIterationCount);
        String msauKeyId = signInfo.getKeyInfo().getKeyID();
        retrieveKey(msauKeyId, crypto, new PrivateKeyRetrievedListener(this, listener, signInfo, 0));
    }

    @Override
    public void decrypt(String keyId, IUserCryptoCreator creator, String cipherData, DefaultKeyStoreActionListener listener) {
        ICrypto aesCrypto = creator.createCrypto(cryptoSalt, cryptoIterationCount);
        retrieveKey(keyId, aesCrypto, new PrivateKeyRetrievedListener(this, listener, cipherData, 1));
    }

    @Override
    public void deleteKey(String keyId, DefaultKeyStoreActionListener listener) {
        // A missing local entry fails at once, without any network call.
        StoredKeyEntry entry = findStoredKeyEntry(keyId);
        if (Objects.isNull(entry)) {
            listener.onFailure(ErrorCode.NO_ENTITY, "Cannot find the requested KeyID");
            return;
        }
        String token = userPreference.getApiBearerToken();

        // The server record is addressed by the stored archive id converted to a string, and the
        // local entry is handed to DeleteKeyCallListener along with the listener.
        Call call = karchService.deleteEntry(token, entry.getKarchId() + "");
        networkCommunicator.executeServiceAsync(call, new DeleteKeyCallListener(this, listener, entry));
    }

    /**
     * Replaces the first entry whose msauKeyId matches by removing it and appending the new one,
     * so the replaced entry moves to the end of the list. Returns false and writes nothing when no
     * entry has that id.
     */
    final boolean updateClientSide(StoredKeyEntry entry) throws IOException {
        List<StoredKeyEntry> currentEntries = readStoredKeyEntrys();
        StoredKeyEntry toRemove = null;

        for (StoredKeyEntry _entry : currentEntries) {
            if (_entry.getMsauKeyId().equals(entry.getMsauKeyId())) {
                toRemove = _entry;
                break;
            }
        }
        if (Objects.nonNull(toRemove)) {
            currentEntries.remove(toRemove);
            currentEntries.add(entry);
            saveClientSide(currentEntries);
            return true;
        }
        return false;
    }

    /**
     * Removal uses List.remove, which matches by equals on StoredKeyEntry; the file is rewritten
     * even when nothing matched.
     */
    final void deleteClientSide(StoredKeyEntry modelToRemove) throws IOException {
        List<StoredKeyEntry> currentModels = readStoredKeyEntrys();
        currentModels.remove(modelToRemove);
        saveClientSide(currentModels);
    }

    /**
     * Appends without checking for an existing entry with the same msauKeyId, so a repeated add
     * leaves duplicates and lookups return the first.
     */
    private void addClientSide(StoredKeyEntry model) throws IOException {
        List<StoredKeyEntry> currentModels = readStoredKeyEntrys();
        currentModels.add(model);
        saveClientSide(currentModels);
    }

    /**
     * Overwrites the whole file with the given list; callers read the list, modify it and save it
     * back.
     */
    private void saveClientSide(List<StoredKeyEntry> entries) throws IOException {
        FileIO.getInstance().writeJson(KEY_STORE_FILE_NAME, entries);
    }

    /**
     * Reads the full list from the file on every call; a null result or an IOException both yield
     * an empty mutable list, so an unreadable file looks like an empty store and the next save
     * replaces it.
     */
    private List<StoredKeyEntry> readStoredKeyEntrys() {
        try {
            // The Type from GsonTypeTokenHolder tells readJson the element type of the list to
            // build.
            Type type = new GsonTypeTokenHolder().getType();
            List<StoredKeyEntry> models = (List<StoredKeyEntry>) FileIO.getInstance().readJson(KEY_STORE_FILE_NAME, type);
            return Objects.nonNull(models) ? models : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Linear scan returning the first entry whose msauKeyId matches, or null when none does.
     */
    private StoredKeyEntry findStoredKeyEntry(String msauKeyId) {
        List<StoredKeyEntry> storedKeyModels = readStoredKeyEntrys();
        for (StoredKeyEntry storedKeyModel : storedKeyModels) {
            if (StringUtils.areEqual(storedKeyModel.getMsauKeyId(), msauKeyId)) {
                return storedKeyModel;
            }
        }
        return null;
    }

    /**
     * Missing and corrupted entries fail synchronously on the caller's thread; otherwise the
     * server half is fetched asynchronously, and the entry and crypto travel with
     * RetrieveKeyCallListener to the reply.
     */
    private void retrieveKey(String keyId, ICrypto crypto, IRetrieveKeyActionListener listener) {
        StoredKeyEntry storedKeyModel = findStoredKeyEntry(keyId);
        if (Objects.isNull(storedKeyModel)) {
            listener.onRetrieveFailed(ErrorCode.NO_ENTITY,
                    "Cannot find the key with alias of " + keyId);
            return;
        }
        // The corrupted flag is set by ProtectionUpdateListener and UpdatePartitionCallListener
        // after failures, so such keys are refused here without asking the server.
        if (storedKeyModel.isCorrupted()) {
            listener.onRetrieveFailed(ErrorCode.NO_ENTITY,
                    "key of alias " + keyId + " was be crroupted");
            return;
        }
        String token = userPreference.getApiBearerToken();
        Call call = karchService.getEntry(token, storedKeyModel.getKarchId());
        networkCommunicator.executeServiceAsync(call, new RetrieveKeyCallListener(this, listener, storedKeyModel, crypto));
    }

    /**
     * Reverses createKeyPartition: interleaves the local and server halves, Base64-decodes the
     * result, decrypts it and parses the bytes as a PKCS#8 RSA private key. The crypto must be
     * built with the same salt and iteration count as the one used when the key was split.
     */
    final RSAPrivateKey constructPrivateKey(StoredKeyEntry storedKeyModel, ICrypto crypto,
                                            CertKeyDto certKeyDto) throws NoSuchAlgorithmException,
            InvalidKeySpecException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException,
            NoSuchPaddingException, UnsupportedEncodingException {
        String keyPart1 = certKeyDto.getPrivateKey64();
        String keyPart2 = storedKeyModel.getClientPrivateKeyBase64();
        String keyEncoded = "";

        // the client part holds the even positions, the server part the odd ones
        char[] keyChars = new char[keyPart2.length() + keyPart1.length()];
        // Example: client half ACE and server half BD fill slots 0, 2, 4 and 1, 3, giving ABCDE.
        // The client half must be as long as the server half or one longer, as the even/odd split
        // produces; any other pair throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyPart2.length(); i++) {
            keyChars[i * 2] = keyPart2.charAt(i);
        }
        for (int i = 0; i < keyPart1.length(); i++) {
            keyChars[i * 2 + 1] = keyPart1.charAt(i);
        }
        keyEncoded = new String(keyChars);

        // Decoding the joined string yields the ciphertext produced in createKeyPartition.
        byte[] encryptedKey =
                Base64Utils.decode(keyEncoded);
        UserManager.getInstance().getRegisteredUserPreference();
        // The null second argument matches the encrypt call in createKeyPartition; the plaintext
        // is the PKCS#8 encoding of the key.
        byte[] decryptedKey = crypto.decrypt(encryptedKey, null);
        keyEncoded = new String(decryptedKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decryptedKey);
        // The algorithm is fixed to RSA whatever KeyType was used at generation, and the cast
        // needs the parsed key to be an RSA key.
        KeyFactory kf = KeyFactory.getInstance("RSA");
        RSAPrivateKey privateKey = (RSAPrivateKey) kf.generatePrivate(keySpec);
        return privateKey;
    }

    /**
     * Encrypts the PKCS#8 bytes, Base64-encodes them and splits the text by position: even indexes
     * form the local StoredKeyEntry half and odd indexes the CertKeyDto half sent to the server.
     * Example: ABCDE gives ACE locally and BD for the server. Both halves carry entryId, which is
     * 0 for a new key and the existing archive id when protection changes.
     */
    final CertKeyStoredKeyPair createKeyPartition(ICrypto crypto, PrivateKey privateKey, String msauKeyId, long entryId) {
        byte[] encodedKey = privateKey.getEncoded();
        byte[] encryptedKey = crypto.encrypt(encodedKey, null);
        String encryptedBase64Key = Base64Utils.encode(encryptedKey);

        // even characters stay on the device, odd characters go to the server
        StringBuilder keyPart1Builder = new StringBuilder();
        StringBuilder keyPart2Builder = new StringBuilder();
        for (int i = 0; i < encryptedBase64Key.length(); i++) {
            char c = encryptedBase64Key.charAt(i);
            if (i % 2 == 0) {
                keyPart1Builder.append(c);
            } else {
                keyPart2Builder.append(c);
            }
        }
        StoredKeyEntry model = new StoredKeyEntry(msauKeyId, keyPart1Builder.toString(), entryId);
        CertKeyDto certKeyDto = new CertKeyDto();
        certKeyDto.setId(entryId);
        certKeyDto.setPrivateKey64(keyPart2Builder.toString());

        CertKeyStoredKeyPair keyStoredKeyPair = new CertKeyStoredKeyPair(certKeyDto, model);
        return keyStoredKeyPair;
    }

    /**
     * Hands the partition to ThreadBridgeMsau; both consumers receive this store, the partition
     * and the value 2, and the AuthFlowConsumer also gets the listener and the public key.
     */
    private void storeKeyPartitionInClientAndServer(DefaultKeyStoreActionListener listener, PublicKey publicKey,
                                                    CertKeyStoredKeyPair keyPartition) {
        ThreadBridgeMsau.getInstance().runAsync(
                new AuthCallbackConsumer(this, 2, keyPartition),
                new AuthFlowConsumer(this, listener, keyPartition, publicKey, 2)

        );
    }

    /**
     * Posts the server half and delivers the outcome to the consumer through ConsumerCallListener,
     * as a Throwable, an MsauPair of HTTP code and message, or a CertKeyDto.
     */
    private void storeKeyPartitionCall(CertKeyStoredKeyPair keyPartition, Consumer consumer) {
        String token = userPreference.getApiBearerToken();
        Call call = karchService.addEntry(token, keyPartition.certKeyDto);
        networkCommunicator.executeServiceAsync(call, new ConsumerCallListener(consumer));
    }

    /**
     * Dispatches on the runtime type of the value ConsumerCallListener delivers. Only a CertKeyDto
     * leads to a local entry, stamped with the server's id, so a failed server store leaves
     * nothing on the device. Any value that is neither a Throwable nor a CertKeyDto is taken to be
     * the HTTP error pair.
     */
    private void handleStoreKeyPartitionResult(DefaultKeyStoreActionListener listener,
                                               CertKeyStoredKeyPair keyPartition, PublicKey publicKey, Object result) {
        if (result instanceof Throwable) {
            Throwable ex = (Throwable) result;
            callError(listener, ex);
        } else if (result instanceof CertKeyDto) {
            CertKeyDto certKeyDto = (CertKeyDto) result;
            try {
                StoredKeyEntry entry = keyPartition.storedKeyEntry;
                entry.setKarchId(certKeyDto.getId());
                addClientSide(entry);
                listener.onKeypairGeneratedSuccessfully(entry.getMsauKeyId(), publicKey);
            } catch (Exception e) {
                listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(e));
                Factory.getLogger().error(TAG, e);
            }
        } else {
            MsauPair<Integer, String> errors = (MsauPair<Integer, String>) result;
            int code = errors.first;
            String message = errors.second;
            callError(listener, code, message);
        }
    }

    /**
     * Sends the re-encrypted server half carrying the existing archive id;
     * UpdatePartitionCallListener then rewrites or flags the local entry depending on the reply.
     */
    final void updateKeyPartitionInClientAndServer(DefaultKeyStoreActionListener listener,
                                                   CertKeyStoredKeyPair keyPartition) {
        String token = userPreference.getApiBearerToken();
        Call call = karchService.updateEntry(token, keyPartition.certKeyDto);
        networkCommunicator.executeServiceAsync(call, new UpdatePartitionCallListener(this, listener, keyPartition));
    }

    /**
     * Only the converted exception type is used: timeouts and failed connections become
     * NO_CONNECTION and everything else INTERNAL_ERROR, with fixed messages in place of the
     * throwable's own.
     */
    final void callError(DefaultKeyStoreActionListener listener, Throwable ex) {
        MSAUSDKException msauSdkException = networkCommunicator.convertNetworkThrowable(ex);
        if (MSAUExceptionType.CONNECTION_TIMEOUT.equals(msauSdkException.getExceptionType()) ||
                MSAUExceptionType.CONNECTION_FAILED.equals(msauSdkException.getExceptionType())) {
            listener.onFailure(ErrorCode.NO_CONNECTION, "connection problem with crypto server");
        } else {
            listener.onFailure(ErrorCode.INTERNAL_ERROR, "general problem with communication by crypto server");
        }
    }

    /**
     * Maps the HTTP status through ErrorCode.findByCodeValue; a code with no matching ErrorCode
     * falls back to INTERNAL_ERROR, and the server's message is passed on in both cases.
     */
    final void callError(DefaultKeyStoreActionListener listener, int errorCode, String message) {
        ErrorCode errorCode1 = ErrorCode.findByCodeValue(errorCode);
        if (Objects.nonNull(errorCode1)) {
            listener.onFailure(errorCode1, message);
        } else {
            listener.onFailure(ErrorCode.INTERNAL_ERROR, message);
        }
    }

    /**
     * Signs the bytes of the fixed text "test" with SHA1withRSA using the private key and verifies
     * them with the public key, so it returns true only when the two keys belong together; a key
     * unsuited to RSA signing throws InvalidKeyException.
     */
    public static boolean isKeyPairValid(PublicKey pub, PrivateKey priv) throws NoSuchAlgorithmException, SignatureException,
            InvalidKeyException {
        String data = "test";

        byte[] dataBytes = data.getBytes();

        Signature sig = Signature.getInstance("SHA1WithRSA");
        sig.initSign(priv);
        sig.update(dataBytes);
        byte[] signature = sig.sign();
        sig.initVerify(pub);
        sig.update(dataBytes);
        return sig.verify(signature);
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.KEY_SPLITTING;
    }

    /**
     * Static entry points that forward into the private store call and result handler, giving
     * other classes in the flow access to them.
     */
    public static void onStoreKeyPartitionResult(HalfKeyClientServerKeyStore keyStore,
                                                 DefaultKeyStoreActionListener listener,
                                                 CertKeyStoredKeyPair keyPartition,
                                                 PublicKey publicKey,
                                                 Object result) {
        keyStore.handleStoreKeyPartitionResult(listener, keyPartition, publicKey, result);
    }

    public static void runStoreKeyPartition(HalfKeyClientServerKeyStore keyStore,
                                            CertKeyStoredKeyPair keyPartition,
                                            Consumer consumer) {
        keyStore.storeKeyPartitionCall(keyPartition, consumer);
    }
}
