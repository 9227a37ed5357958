package org.elvatro.mss.msau.sdk.core.util.date;

import java.util.Calendar;

import org.elvatro.android.persiandatepicker.util.PersianCalendarUtils;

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
        int[] shamsi = PersianCalendarUtils.toPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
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
        int[] gregorian = PersianCalendarUtils.toGregorian(shYear, shMonth, shDay);
        calendar.set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }
}
