package org.elvatro.mss.msau.sdk.core.util.text;

import java.util.Objects;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Null-safe; two nulls are equal.
     */
    public static boolean areEqual(String first, String second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean equals(String first, String second) {
        return areEqual(first, second);
    }

    /**
     * The issuer certificate is always stored next to a key's certificate: UserRepoImpl's
     * getIssuerCetInfo reads it from there.
     */
    public static boolean shouldSaveIssuerCert() {
        return true;
    }
}
