package org.elvatro.mss.msau.sdk.core.util.date;

import java.util.Calendar;

/**
 * A moment with its Persian (Solar Hijri, "Shamsi") date in the default time zone. Setting a
 * Shamsi year, month or day moves the moment to that date and keeps the time of day.
 */
public class PersianDate {
    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Calendar calendar = Calendar.getInstance();
    private int shYear;
    private int shMonth;
    private int shDay;

    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(long millis) {
        calendar.setTimeInMillis(millis);
        int[] shamsi = gregorianToShamsi(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        shYear = shamsi[0];
        shMonth = shamsi[1];
        shDay = shamsi[2];
    }

    public int getShYear() {
        return shYear;
    }

    public void setShYear(int shYear) {
        this.shYear = shYear;
        updateGregorian();
    }

    public int getShMonth() {
        return shMonth;
    }

    public void setShMonth(int shMonth) {
        this.shMonth = shMonth;
        updateGregorian();
    }

    public int getShDay() {
        return shDay;
    }

    public void setShDay(int shDay) {
        this.shDay = shDay;
        updateGregorian();
    }

    public long getTime() {
        return calendar.getTimeInMillis();
    }

    /**
     * The Persian name of month 1 (Farvardin) to 12 (Esfand).
     */
    public String monthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    private void updateGregorian() {
        int[] gregorian = shamsiToGregorian(shYear, shMonth, shDay);
        calendar.set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    /**
     * Counts days from a fixed epoch; the Shamsi calendar repeats its leap years every 33 years
     * (12053 days), split into 4-year groups of 1461 days. Months 1-6 have 31 days, 7-11 30, and
     * month 12 29 or 30.
     */
    static int[] gregorianToShamsi(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd
                + daysBeforeMonth[gm - 1];
        int jy = -1595 + 33 * (int) (days / 12053);
        days %= 12053;
        jy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{jy, jm, jd};
    }

    static int[] shamsiToGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8L + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (int) (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (int) (days / 36524);
            days %= 36524;
            if (days >= 365) {
                days++;
            }
        }
        gy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{gy, gm + 1, gd};
    }
}
