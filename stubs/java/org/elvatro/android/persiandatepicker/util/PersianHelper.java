package org.elvatro.android.persiandatepicker.util;

/**
 * Part of the stand-in for the Persian date-picker library (not served): digit conversion between
 * ASCII digits and Persian (Extended Arabic-Indic) digits.
 */
public final class PersianHelper {

    private PersianHelper() {
    }

    /**
     * Replaces each ASCII digit with its Persian digit, e.g. "1370" becomes "۱۳۷۰"; other
     * characters stay.
     */
    public static String toPersianNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return out.toString();
    }

    /**
     * Replaces each Persian or Arabic-Indic digit with its ASCII digit; other characters stay.
     */
    public static String toEnglishNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + (c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            }
            out.append(c);
        }
        return out.toString();
    }
}
