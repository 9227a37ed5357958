/*
 * Forwards an OTP result to a stored ReceiveOtpObserver. Kind 0 uses the authenticator's OTP
 * result handler, and every other kind uses the user manager's OTP request handler. The value
 * given to accept is passed on unchanged.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;

public final class OtpObserverConsumer implements Consumer {
    public final int kind;
    public final UserManager.ReceiveOtpObserver observer;

    public OtpObserverConsumer(UserManager.ReceiveOtpObserver receiveOtpObserver, int kind) {
        this.kind = kind;
        this.observer = receiveOtpObserver;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Authenticator.onReceiveOtpResult(this.observer, value);
                return;
            default:
                UserManager.handleOtpRequestResult(this.observer, value);
        }
    }
}
