package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;

/**
 * Makes crypto bound to the user's PIN; handed to the key stores once the user has authenticated.
 */
public interface IUserCryptoCreator {

    /**
     * A key derived from the PIN with the given salt and PBKDF2 iteration count.
     */
    ICrypto createCrypto(String salt, int iterations);

    /**
     * The PIN key the auth server holds (salt: the user's uuid), for signing what the server checks.
     */
    ICrypto createAuthenticationCrypto();
}
