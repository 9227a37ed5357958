package org.elvatro.mss.msau.sdk.core.util.crypt;

/**
 * bcrypt for the cached PIN hash; hands on to jBCrypt (org.mindrot:jbcrypt), which lacks the
 * prefix and char[] forms the callers use.
 */
public final class BCrypt {

    private BCrypt() {
    }

    /**
     * jBCrypt writes the "$2a" prefix itself; the given prefix replaces it.
     */
    public static String gensalt(String prefix, int logRounds) {
        return prefix + org.mindrot.jbcrypt.BCrypt.gensalt(logRounds).substring(3);
    }

    public static String hashpw(char[] password, String salt) {
        return org.mindrot.jbcrypt.BCrypt.hashpw(new String(password), salt);
    }
}
