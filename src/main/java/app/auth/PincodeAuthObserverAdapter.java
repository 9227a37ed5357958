/*
 * Adapts a service-provider authentication observer to the PIN code observer interface. Failures
 * and file requests are forwarded directly, and a postponement is reported as a failure with
 * UserResponse.POSTPONE. On a successful PIN entry it builds a user crypto creator from the
 * authenticator's stored UUID and the PIN, and passes that creator on instead of the raw PIN.
 */
package app.auth;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.IUserPincodeAuthenticationObserver;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;

public final class PincodeAuthObserverAdapter implements IUserPincodeAuthenticationObserver {
    public final MssServiceProvider.IUserAuthenticationObserver observer;
    public final Authenticator authenticator;

    public PincodeAuthObserverAdapter(Authenticator authenticator, MssServiceProvider.IUserAuthenticationObserver pinCodeObserver) {
        this.observer = pinCodeObserver;
        this.authenticator = authenticator;
    }

    @Override
    public final void onFailed(UserResponse response) {
        observer.onFailed(response);
    }

    @Override
    public final File onFileRequested() throws Exception {
        return observer.onFileRequested();
    }

    @Override
    public final void onPostponed() {
        observer.onFailed(UserResponse.POSTPONE);
    }

    @Override
    public final CompletableFuture onUserSuccessRespond(char[] pinCode, Object o) {
        // The UUID comes from the authenticator's user preferences on each call. The observer
        // receives the creator and the extra object, and its future is returned unchanged.
        IUserCryptoCreator userCryptoCreator = Authenticator.createUserCryptoCreator(this.authenticator.userPreference.getUUID(), pinCode);
        return observer.onUserSuccessRespond(userCryptoCreator, o);
    }
}
