/*
 * Routes one Consumer callback to one of twenty-one steps, chosen by an integer kind, using a
 * stored target and two stored arguments. The steps cover authentication, payment, signing, key
 * deletion, decryption, eKYC, certificate status, certificate issuance and user management. Most
 * branches call a static handler. Kinds 8, 9 and 10 run inline: kind 9 starts a decrypt, and kinds
 * 8 and 10 turn delete and decrypt outcomes into socket replies. Both reply paths end by telling
 * the provider that the request's message id has been processed.
 */
package app.auth;

import java.io.File;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.provider.DecryptListener;
import org.elvatro.mss.msau.sdk.core.provider.DecryptObserver;
import org.elvatro.mss.msau.sdk.core.provider.DeleteKeyObserver;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

public final class ServiceCallbackConsumer implements Consumer {
    /**
     * Cases 0 to 19 are explicit. Kind 20, set by the reset-PIN constructor, and any other value
     * run the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores each argument under its own name. Different kinds read firstArg and secondArg as
     * different types, so callers must match the order the chosen case expects.
     */
    public ServiceCallbackConsumer(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Authenticator.onLoginResult(
                        (Authenticator) this.target,
                        (char[]) this.firstArg,
                        (Authenticator.AuthenticateObserver) this.secondArg,
                        value);
                return;
            case 1:
                // Kinds 1, 9, 11, 17 and 19 treat the incoming value as a Consumer for the outcome
                // of the call they start. Result-handling kinds pass the value on untyped.
                Authenticator.runReceiveOtp(
                        (Authenticator) this.target,
                        (UserAuthService) this.firstArg,
                        (NetworkCommunicator) this.secondArg,
                        (Consumer) value);
                return;
            case 2:
                Payment.onConsumePaymentResponse(
                        (Payment) this.target,
                        (CertIssuer.ConsumePaymentObserver) this.firstArg,
                        (NetworkCommunicator) this.secondArg,
                        value);
                return;
            case 3:
                Payment.onRequestBuyResponse(
                        (Payment) this.target,
                        (CertIssuer.PaymentBuyObserver) this.firstArg,
                        (NetworkCommunicator) this.secondArg,
                        value);
                return;
            case 4:
                // Kinds 4, 6, 14 and 18 read the communicator from firstArg and the observer from
                // secondArg, the reverse of kinds 2, 3, 5, 13, 15 and 16.
                Payment.onCheckPaymentResponse(
                        (Payment) this.target,
                        (NetworkCommunicator) this.firstArg,
                        (Payment.GeneralPaymentStatusObserver) this.secondArg,
                        value);
                return;
            case 5:
                Payment.onGetConsumedPaymentStatusResponse(
                        (Payment) this.target,
                        (CertIssuer.ConsumedPaymentStatusObserver) this.firstArg,
                        (NetworkCommunicator) this.secondArg,
                        value);
                return;
            case 6:
                Payment.onUseTicketResponse(
                        (Payment) this.target,
                        (NetworkCommunicator) this.firstArg,
                        (CertIssuer.TicketUseObserver) this.secondArg,
                        value);
                return;
            case 7:
                MssServiceProvider.handleSignException(
                        (MssServiceProvider) this.target,
                        (SocketCallback) this.firstArg,
                        (SocketSignReq) this.secondArg,
                        value);
                return;
            // Turns a delete-key outcome into a socket reply. Target is the delete observer,
            // firstArg the socket callback and secondArg the request. A Throwable is logged under
            // the provider's tag and sent as INTERNAL_ERROR with its stack trace text. After any
            // of the three outcomes, the request's message id is reported as processed.
            case 8:
                if (value instanceof Throwable) {
                    final var th = (Throwable) value;
                    Factory.getLogger().
                            error(
                                    ((DeleteKeyObserver) this.target).provider.TAG,
                                    th);
                    ((SocketCallback) this.firstArg).error(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th));
                } else if (value == null || value instanceof KeyInfo) {
                    if (value != null) {
                        ((DeleteKeyObserver) this.target).provider.notifyDeleteKeySucceed(
                                (KeyInfo) value,
                                ((SocketCommonReq) this.secondArg).getMessageId());
                    }
                    ((SocketCallback) this.firstArg).success(
                            new SocketDeleteKeyRes(
                                    ((SocketCommonReq) this.secondArg).getMessageId()));
                } else {
                    ((SocketCallback) this.firstArg).error(ErrorCode.INTERNAL_ERROR, (String) value);
                }
                ((DeleteKeyObserver) this.target).provider.notifyRequestProcessed(((SocketCommonReq) this.secondArg).getMessageId());
                return;
            // Decrypts the request's encrypted data with the stored crypto creator. The key id,
            // turned into a string, names both the key store and the key. The DecryptListener
            // reports to the consumer passed in as the value, together with the request.
            case 9: {
                DecryptObserver observer = (DecryptObserver) this.target;
                SocketDecryptReq decryptReq = (SocketDecryptReq) this.firstArg;
                IUserCryptoCreator cryptoCreator = (IUserCryptoCreator) this.secondArg;
                Consumer consumer = (Consumer) value;
                try {
                    observer.provider.userRepo
                            .getKeyStore("" + decryptReq.getKeyId())
                            .decrypt(
                                    "" + decryptReq.getKeyId(),
                                    cryptoCreator,
                                    decryptReq.getEncryptedData(),
                                    new DecryptListener(consumer, decryptReq)
                            );
                } catch (Throwable e) {
                    // A throwable from the key store lookup or from starting the decrypt goes to
                    // the consumer, so that consumer must handle Throwable results.
                    consumer.accept(e);
                }
                return;
            }
            // Turns a decrypt outcome into a socket reply. A Throwable is logged and sent with its
            // stack trace, and a String is sent as the error message. Anything else, null
            // included, is cast to SocketDecryptRes and sent as success. The processed notice for
            // the message id follows every outcome.
            case 10:
                if (value instanceof Throwable) {
                    final var th2 = (Throwable) value;
                    Factory.getLogger().error(((DecryptObserver) this.target).provider.TAG, th2);
                    ((SocketCallback) this.firstArg).error(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th2));
                } else if (value instanceof String) {
                    ((SocketCallback) this.firstArg).error(ErrorCode.INTERNAL_ERROR, (String) value);
                } else {
                    ((SocketCallback) this.firstArg).success((SocketDecryptRes) value);
                }
                ((DecryptObserver) this.target).provider
                        .notifyRequestProcessed(((SocketCommonReq) this.secondArg).getMessageId());
                return;
            case 11:
                RAEkycProvider.runMatchVideoTask(
                        (RAEkycProvider) this.target,
                        (File) this.firstArg,
                        (RAEkycProvider.RAEkycObserver) this.secondArg,
                        (Consumer) value);
                return;
            case 12:
                VAProvider.notifyCertStatus((VAProvider) this.target, (UserRepoImpl.CertStatusObserver) this.firstArg, (ICertInfo) this.secondArg, value);
                return;
            case 13:
                CertIssuer.handleRegistrationOfficesResult((CertIssuer) this.target, (CertIssuer.ListROObserver) this.firstArg, (NetworkCommunicator) this.secondArg, value);
                return;
            case 14:
                CertIssuer.handlePaymentStatusResult((CertIssuer) this.target, (NetworkCommunicator) this.firstArg, (CertIssuer.PaymentStatusObserver) this.secondArg, value);
                return;
            case 15:
                CertIssuer.handleIssueCertResult((CertIssuer) this.target, (CertIssuer.IssueCertObserver) this.firstArg, (NetworkCommunicator) this.secondArg, value);
                return;
            case 16:
                CertIssuer.handleBuyResult((CertIssuer) this.target, (CertIssuer.PaymentBuyObserver) this.firstArg, (NetworkCommunicator) this.secondArg, value);
                return;
            case 17:
                CertIssuer.runUseTicket((CertIssuer) this.target, (String) this.firstArg, (NetworkCommunicator) this.secondArg, (Consumer) value);
                return;
            case 18:
                CertIssuer.handleTicketUseResult((CertIssuer) this.target, (NetworkCommunicator) this.firstArg, (CertIssuer.TicketUseObserver) this.secondArg, value);
                return;
            case 19:
                UserManager.runSendOtpRequest((UserManager) this.target, (String) this.firstArg, (UserAuthService) this.secondArg, (Consumer) value);
                return;
            // FirstArg holds the PIN and secondArg the observer; the handler takes them in the
            // reverse order.
            default:
                UserManager.handleResetPinResult((UserManager) this.target, (UserManager.UserResetPinObserver) this.secondArg, (char[]) this.firstArg, value);
        }
    }

    /**
     * Builds a kind-20 consumer. Since 20 has no case of its own, accept runs the default
     * reset-PIN branch with firstArg as the PIN array.
     */
    public ServiceCallbackConsumer(UserManager userManager, UserManager.UserResetPinObserver userResetPinObserver, char[] pinCode) {
        this.kind = 20;
        this.target = userManager;
        this.secondArg = userResetPinObserver;
        this.firstArg = pinCode;
    }
}
