/*
 * NumberPicker formatter that turns the value into its decimal string, such as 7 into "7", and
 * returns PersianHelper.toPersianNumber of that string.
 */
package org.elvatro;

import android.widget.NumberPicker;

import org.elvatro.android.persiandatepicker.util.PersianHelper;

public final class PersianNumberFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return PersianHelper.toPersianNumber(value + "");
    }
}
