package org.elvatro;

import android.widget.NumberPicker;

import org.elvatro.android.persiandatepicker.util.PersianHelper;

/**
 * Same conversion as PersianNumberFormatter.
 */
public final class PersianNumberFormatterThree implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return PersianHelper.toPersianNumber(value + "");
    }
}
