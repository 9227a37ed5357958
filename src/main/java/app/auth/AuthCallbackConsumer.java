/*
 * Routes one Consumer callback to one of seven handlers, chosen by an integer kind that is fixed
 * at construction. Each handler gets the stored target and argument, cast to the types it expects.
 * Kinds 0 to 5 call into the authenticator, key store, delete-key, eKYC and certificate-issuer
 * code, and any other kind goes to the service-provider error handler. Callers must pair each kind
 * with a target and argument of matching types, because a mismatch only shows as a
 * ClassCastException when accept runs.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.keyStore.CertKeyStoredKeyPair;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.elvatro.mss.msau.sdk.core.provider.DeleteKeyListener;
import org.elvatro.mss.msau.sdk.core.provider.DeleteKeyObserver;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;

public final class AuthCallbackConsumer implements Consumer {
    /**
     * Selects the branch in accept. Every value outside 0 to 5 takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public AuthCallbackConsumer(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 and 5 cast the incoming value to a Consumer that receives the outcome
                // of the call they start. Kinds 1, 4 and the default pass the value on unchanged
                // as a result.
                Authenticator.runLogin((Authenticator) this.target, (char[]) this.argument, (Consumer) value);
                return;
            case 1:
                Authenticator.onLoginByOtpResult((Authenticator) this.target, (Authenticator.AuthenticateObserver) this.argument, value);
                return;
            case 2:
                HalfKeyClientServerKeyStore.runStoreKeyPartition((HalfKeyClientServerKeyStore) this.target, (CertKeyStoredKeyPair) this.argument, (Consumer) value);
                return;
            // Target is the delete observer, argument the socket delete request, and value the
            // consumer for the outcome. The key id is turned into a string and used both to look
            // up the key store and to name the key. The listener carries the observer, consumer
            // and request so that completion is reported through them.
            case 3: {
                DeleteKeyObserver observer = (DeleteKeyObserver) this.target;
                SocketDeleteKeyReq deleteReq = (SocketDeleteKeyReq) this.argument;
                Consumer consumer = (Consumer) value;
                try {
                    observer.provider.userRepo
                            .getKeyStore("" + deleteReq.getKeyId())
                            .deleteKey(
                                    "" + deleteReq.getKeyId(),
                                    new DeleteKeyListener(
                                            observer,
                                            consumer,
                                            deleteReq)
                            );
                } catch (Throwable e) {
                    // Any throwable from the lookup or from starting the delete goes to the same
                    // consumer instead of propagating. That consumer must therefore accept a
                    // Throwable as well as normal results.
                    consumer.accept(e);
                }
                return;
            }
            case 4:
                RAEkycProvider.notifyCaptcha((RAEkycProvider) this.target, (RAEkycProvider.RAEkycObserver) this.argument, value);
                return;
            case 5:
                CertIssuer.fetchServiceProviders((NetworkCommunicator) this.target, (String) this.argument, (Consumer) value);
                return;
            // Here the target is an ErrorCode and the argument an issuer observer, unlike the
            // other kinds, where the target is the object that does the work.
            default:
                CertIssuer.handleServiceProviderError((ErrorCode) this.target, (CertIssuer.IBaseRAObserver) this.argument, value);
        }
    }
}
