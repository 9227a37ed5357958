/*
 * Dispatches one Consumer callback to one of seven steps: login by OTP, payment consumption,
 * key-store partition result, sign authentication, certificate status, certificate issuance, or
 * OTP check. The step is chosen by an integer kind, and the stored objects feed it. Four
 * constructors fill the same final fields in different orders, so what target, extra, second and
 * third hold depends on the kind, and accept casts each to the type its branch needs. For most
 * kinds the incoming value is the next Consumer in a chain; kind 2 forwards it as a raw result.
 */
package app.auth;

import java.security.PublicKey;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.keyStore.CertKeyStoredKeyPair;
import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.provider.SignRequestObserver;
import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;

public final class AuthFlowConsumer implements Consumer {
    /**
     * Kinds 0 to 5 have explicit cases. Kind 6, set by the UserManager constructor, and any other
     * value run the OTP check in the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object second;
    public final Object third;

    /**
     * General constructor. Each argument is stored under its own field name, so callers must order
     * them the way the chosen case of accept reads them.
     */
    public AuthFlowConsumer(Object target, Object extra, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Authenticator.runLoginByOtp(
                        (Authenticator) this.target,
                        (UserAuthService) this.extra,
                        (String) this.second,
                        (NetworkCommunicator) this.third,
                        (Consumer) value);
                return;
            case 1:
                Payment.executeConsumePayment(
                        (Payment) this.target,
                        (Long) this.extra,
                        (String) this.second,
                        (NetworkCommunicator) this.third,
                        (Consumer) value);
                return;
            case 2:
                HalfKeyClientServerKeyStore.onStoreKeyPartitionResult(
                        (HalfKeyClientServerKeyStore) this.target,
                        (DefaultKeyStoreActionListener) this.extra,
                        (CertKeyStoredKeyPair) this.second,
                        (PublicKey) this.third,
                        value);
                return;
            // Extra holds the service provider and target holds the authenticator, the reverse of
            // the order in which the call takes them. The four-argument sign constructor sets them
            // up this way.
            case 3:
                MssServiceProvider.requestSignAuthentication(
                        (MssServiceProvider) this.extra,
                        (Authenticator) this.target,
                        (SocketSignReq) this.second,
                        (SignRequestObserver) this.third,
                        (Consumer) value);
                return;
            // The communicator is read from third, which the NetworkCommunicator constructor
            // fills. The two certificate infos come from extra and second, in that order.
            case 4:
                VAProvider.runCertStatusTask(
                        (VAProvider) this.target,
                        (NetworkCommunicator) this.third,
                        (ICertInfo) this.extra,
                        (ICertInfo) this.second,
                        (Consumer) value);
                return;
            case 5:
                CertIssuer.runIssueCert(
                        (CertIssuer) this.target,
                        (NetworkCommunicator) this.third,
                        (RemoteIssueCertReq) this.extra,
                        (CertIssuer.IssueCertObserver) this.second,
                        (Consumer) value);
                return;
            // Reached with kind 6: second is the user id, third the OTP and extra the auth
            // service.
            default:
                UserManager.runCheckOtp(
                        (UserManager) this.target,
                        (String) this.second,
                        (String) this.third,
                        (UserAuthService) this.extra,
                        (Consumer) value);
        }
    }

    /**
     * Puts the communicator in third and moves the remaining arguments into extra and second,
     * matching branches such as kinds 4 and 5 that read the communicator from third. For example,
     * new AuthFlowConsumer(va, comm, certA, certB, 4) makes accept call runCertStatusTask(va,
     * comm, certA, certB, value).
     */
    public AuthFlowConsumer(Object target, NetworkCommunicator networkCommunicator, Object extra, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.third = networkCommunicator;
        this.extra = extra;
        this.second = second;
    }

    /**
     * Builds a kind-3 consumer for sign authentication, placing each argument where case 3 reads
     * it.
     */
    public AuthFlowConsumer(MssServiceProvider mssServiceProvider,
                            Authenticator authenticator,
                            SocketSignReq socketSignReq,
                            SignRequestObserver signRequestObserver) {
        this.kind = 3;
        this.extra = mssServiceProvider;
        this.target = authenticator;
        this.second = socketSignReq;
        this.third = signRequestObserver;
    }

    /**
     * Builds a kind-6 consumer. Since 6 has no case of its own, accept runs the default OTP check
     * with these values.
     */
    public AuthFlowConsumer(UserManager userManager, String userId, String otp, UserAuthService userAuthService) {
        this.kind = 6;
        this.target = userManager;
        this.second = userId;
        this.third = otp;
        this.extra = userAuthService;
    }
}
