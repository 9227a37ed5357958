/*
 * Second stage of the sign flow. It receives the TBS fetched by TbsFetchSupplier, starts signing,
 * and returns a future that SignKeyStoreListener completes. SignRequestObserver composes it after
 * the fetch, so apply runs only once the fetch has produced a value or null.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class SignCompletionFunction implements Function {
    public final SignRequestObserver owner;
    public final SocketSignReq request;
    public final SignInfo signInfo;
    public final IUserCryptoCreator cryptoCreator;
    public final SocketCallback callback;

    public SignCompletionFunction(SignRequestObserver owner, SocketSignReq request, SignInfo signInfo, IUserCryptoCreator cryptoCreator, SocketCallback callback) {

        this.owner = owner;
        this.request = request;
        this.signInfo = signInfo;
        this.cryptoCreator = cryptoCreator;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object tbsBase64Obj) {
        SignRequestObserver signRequestObserver = this.owner;
        IUserCryptoCreator userCryptoCreator = this.cryptoCreator;
        SocketCallback socketCallback = this.callback;
        String tbsBase64 = (String) tbsBase64Obj;
        CompletableFuture<Boolean> completableFuture = new CompletableFuture<>();
        // This is the same condition TbsFetchSupplier uses to decide whether to fetch: the remote
        // handwritten-signature setting, or a physical signature image location on the request.
        boolean isTbsMandatory = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getHandwrittenSignatureMandatory() || request.getPhysicalSignImageLocation() != null;
        SocketSignReq request = this.request;
        SignInfo signInfo = this.signInfo;

        // A fetched TBS is stored on signInfo before signing; with null, signInfo keeps whatever
        // TBS it already had.
        if (tbsBase64 != null) {
            signInfo.setTbsBase64(tbsBase64);
        }
        // When a TBS was required but the fetch returned null, e.g. after a failed download, the
        // future becomes FALSE, no signing is attempted and nothing is sent here.
        if (isTbsMandatory && tbsBase64 == null) {
            completableFuture.complete(Boolean.FALSE);
        } else {
            try {
                // The key store is chosen by the stored key's keystore type, and the listener
                // completes the future and sends the reply.
                signRequestObserver.provider.userRepo.getKeyStore(signInfo.getKeyInfo().getKeyStoreType()).sign(signInfo, userCryptoCreator, new SignKeyStoreListener(signRequestObserver, completableFuture, request, socketCallback));
            } catch (Exception e) {
                // Exceptions thrown while finding the store or starting the sign also yield FALSE.
                completableFuture.complete(Boolean.FALSE);
            }
        }
        return completableFuture;
    }
}
