package org.elvatro.android.persiandatepicker.api;

/**
 * Part of the stand-in for the Persian date-picker library (not served): a picked Solar Hijri
 * date (month 1-12).
 */
public final class PersianPickerDate {

    private final int year;
    private final int month;
    private final int day;

    public PersianPickerDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPersianYear() {
        return year;
    }

    public int getPersianMonth() {
        return month;
    }

    public int getPersianDay() {
        return day;
    }
}
