/*
 * Converts fixed Gregorian instants to Solar Hijri through TextUtils and PersianDate, and converts
 * back again by setting the Shamsi fields of a PersianDate.
 */
package org.elvatro.mss.msau.sdk.core.util.text;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.elvatro.mss.msau.sdk.core.util.date.PersianDate;
import org.junit.Test;

/** Dates shown in the transaction history and picked on the birth-date screen (Solar Hijri). */
public class ShamsiDateTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        // Takes a 1-based month and gives GregorianCalendar its 0-based one; the instant is in the
        // default time zone.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void gregorianDatesReadAsShamsi() {
        // Worked: 20 March 2024 at 14:05 is the first day of 1403, shown as year/month/day with a
        // two-digit month and day and a 24-hour time.
        assertEquals("1403/01/01 14:05",
                TextUtils.getInstance().getShamsiDateString(new java.util.Date(at(2024, 3, 20, 14, 5))));
        // 1403 is a leap year: Esfand has 30 days, so 2025-03-20 is its last day.
        PersianDate lastOfLeapYear = new PersianDate(at(2025, 3, 20, 0, 0));
        assertEquals(1403, lastOfLeapYear.getShYear());
        assertEquals(12, lastOfLeapYear.getShMonth());
        assertEquals(30, lastOfLeapYear.getShDay());
    }

    @Test
    public void shamsiDateSetsTheGregorianDay() {
        PersianDate date = new PersianDate(at(2000, 1, 1, 9, 30));
        date.setShYear(1370);
        date.setShMonth(3);
        date.setShDay(13);
        Calendar calendar = Calendar.getInstance();
        // Only the date fields were set, so the hour, 9, is kept from the starting instant.
        calendar.setTimeInMillis(date.getTime());
        assertEquals(1991, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, calendar.get(Calendar.MONTH));
        assertEquals(3, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
    }
}
