package org.elvatro.android.persiandatepicker.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The date picker's Solar Hijri arithmetic, checked on well-known dates both ways. */
public class PersianCalendarUtilsTest {

    @Test
    public void knownDatesConvertBothWays() {
        int[][][] dates = {
                // {Solar Hijri}, {Gregorian}
                {{1300, 1, 1}, {1921, 3, 21}},   // Nowruz 1300
                {{1357, 11, 22}, {1979, 2, 11}},  // 22 Bahman 1357
                {{1399, 12, 30}, {2021, 3, 20}},  // last day of the leap year 1399
                {{1402, 10, 1}, {2023, 12, 22}},  // 1 Dey, the day after Yalda
                {{1403, 1, 1}, {2024, 3, 20}},    // Nowruz 1403
                {{1404, 1, 1}, {2025, 3, 21}},    // Nowruz 1404, the day after 1403/12/30
        };
        for (int[][] date : dates) {
            int[] shamsi = date[0];
            int[] gregorian = date[1];
            assertArrayEquals(shamsi, PersianCalendarUtils.toPersian(gregorian[0], gregorian[1], gregorian[2]));
            assertArrayEquals(gregorian, PersianCalendarUtils.toGregorian(shamsi[0], shamsi[1], shamsi[2]));
        }
        // Esfand has 30 days only in a leap year (1399, 1403), else 29.
        assertEquals(30, PersianCalendarUtils.monthLength(1403, 12));
        assertEquals(29, PersianCalendarUtils.monthLength(1402, 12));
        assertEquals(31, PersianCalendarUtils.monthLength(1402, 6));
        assertEquals(30, PersianCalendarUtils.monthLength(1402, 7));
    }
}
