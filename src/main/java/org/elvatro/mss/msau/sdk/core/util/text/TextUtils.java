/*
 * Shared text helpers reached through a lazily created instance. They format a Date as a Shamsi
 * date with 24-hour time via PersianDate, swap ASCII digits for Persian ones, and zero-fill secret
 * arrays.
 */
package org.elvatro.mss.msau.sdk.core.util.text;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.elvatro.mss.msau.sdk.core.util.date.PersianDate;

public class TextUtils {
    private static TextUtils instance;

    public static TextUtils getInstance() {
        if (instance == null) {
            instance = new TextUtils();
        }
        return instance;
    }

    /**
     * The Persian (Shamsi) date and time of date, e.g. "1403/01/01 14:05".
     */
    public String getShamsiDateString(Date date) {
        // PersianDate and the Calendar below both use the default time zone, so the date part and
        // the hour and minute describe the same moment.
        PersianDate persianDate = new PersianDate(date.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Locale.ENGLISH keeps ASCII digits in the output; run it through convertToPersianNum for
        // Persian digits.
        return String.format(Locale.ENGLISH, "%04d/%02d/%02d %02d:%02d", persianDate.getShYear(), persianDate.getShMonth(),
                persianDate.getShDay(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Replaces the digits 0-9 with the Persian digits.
     */
    public String convertToPersianNum(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return builder.toString();
    }

    /**
     * Overwrites a secret (key, PIN) with zeros.
     */
    public void zeroize(byte[] secret) {
        // Clears the caller's own array in place, so the secret is gone for every holder of that
        // array.
        Arrays.fill(secret, (byte) 0);
    }

    public void zeroize(char[] secret) {
        Arrays.fill(secret, '\0');
    }
}
