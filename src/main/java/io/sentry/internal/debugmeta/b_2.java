package io.sentry.internal.debugmeta;

import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;
import org.elvatro.mss.msau.sdk.core.util.crypt.SymmetricCrypto;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;

/**
 * The project's IUserCryptoCreator, kept under this library-looking name as
 * Authenticator.createUserCryptoCreator creates it. It keeps its own copy of the PIN, since callers
 * wipe theirs.
 */
public final class b_2 implements IUserCryptoCreator {

    private final char[] password;
    private final String userId;

    /**
     * kind is always 1 here (a leftover of class merging in the minified build).
     */
    public b_2(char[] password, int kind, String userId) {
        this.password = password.clone();
        this.userId = userId;
    }

    @Override
    public ICrypto createCrypto(String salt, int iterations) {
        return new SymmetricCrypto(SymmetricCrypto.generateAESKey(salt, password, iterations));
    }

    @Override
    public ICrypto createAuthenticationCrypto() {
        return SymmetricCrypto.createInstance(userId, password);
    }
}
