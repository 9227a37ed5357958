/*
 * NumberPicker formatter that converts the int to its decimal string, such as 30 into "30", and
 * returns what PersianHelper.toPersianNumber makes of it.
 */
package org.elvatro;

import android.widget.NumberPicker;

import org.elvatro.android.persiandatepicker.util.PersianHelper;

public final class PersianNumberFormatterTwo implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return PersianHelper.toPersianNumber(value + "");
    }
}
