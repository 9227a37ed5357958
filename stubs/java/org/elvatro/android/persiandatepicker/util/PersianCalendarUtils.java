package org.elvatro.android.persiandatepicker.util;

/**
 * Part of the stand-in for the Persian date-picker library (not served): Solar Hijri (Jalali)
 * calendar arithmetic. Conversions go through the Julian day number; leap years follow the
 * 2820-year-free break table of the astronomical calendar (valid for Solar Hijri years -61 to
 * 3177). Months 1-6 have 31 days, 7-11 have 30, Esfand has 29, or 30 in a leap year.
 */
public final class PersianCalendarUtils {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private PersianCalendarUtils() {
    }

    /**
     * Gregorian year, month (1-12), day to {Solar Hijri year, month (1-12), day}.
     */
    public static int[] toPersian(int gy, int gm, int gd) {
        return julianDayToPersian(gregorianToJulianDay(gy, gm, gd));
    }

    /**
     * Solar Hijri year, month (1-12), day to {Gregorian year, month (1-12), day}.
     */
    public static int[] toGregorian(int jy, int jm, int jd) {
        return julianDayToGregorian(persianToJulianDay(jy, jm, jd));
    }

    public static boolean isLeapYear(int jy) {
        return jalCal(jy)[0] == 0;
    }

    public static int monthLength(int jy, int jm) {
        if (jm <= 6) {
            return 31;
        }
        if (jm <= 11) {
            return 30;
        }
        return isLeapYear(jy) ? 30 : 29;
    }

    /**
     * {years since the last leap year (0 = leap), Gregorian year of Farvardin 1, day of March of
     * Farvardin 1}.
     */
    private static int[] jalCal(int jy) {
        if (jy < BREAKS[0] || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Solar Hijri year out of range: " + jy);
        }
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    private static int persianToJulianDay(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return gregorianToJulianDay(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] julianDayToPersian(int jdn) {
        int gy = julianDayToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - gregorianToJulianDay(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (r[0] == 1) {
                k++;
            }
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    private static int gregorianToJulianDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] julianDayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gd = i % 153 / 5 + 1;
        int gm = i / 153 % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
