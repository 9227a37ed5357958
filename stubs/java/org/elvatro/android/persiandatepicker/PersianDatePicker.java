package org.elvatro.android.persiandatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.android.persiandatepicker.util.PersianCalendarUtils;
import org.elvatro.android.persiandatepicker.util.PersianHelper;

import java.util.Arrays;

/**
 * Part of the stand-in for the Persian date-picker library (not served): three wheels (day, month
 * by name, year; read right to left) choosing a Solar Hijri date between a first year and a last
 * date. The day wheel follows the month's length, so Esfand offers day 30 only in leap years.
 */
public class PersianDatePicker extends LinearLayout {

    static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    public final NumberPicker yearNumberPicker;
    public final NumberPicker monthNumberPicker;
    public final NumberPicker dayNumberPicker;
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private Runnable onDateChanged;

    public PersianDatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        NumberPicker.Formatter persianDigits = value -> PersianHelper.toPersianNumber(String.valueOf(value));
        yearNumberPicker = new NumberPicker(context);
        yearNumberPicker.setFormatter(persianDigits);
        monthNumberPicker = new NumberPicker(context);
        monthNumberPicker.setMinValue(1);
        dayNumberPicker = new NumberPicker(context);
        dayNumberPicker.setMinValue(1);
        dayNumberPicker.setFormatter(persianDigits);
        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> updateLimits();
        yearNumberPicker.setOnValueChangedListener(changed);
        monthNumberPicker.setOnValueChangedListener(changed);
        dayNumberPicker.setOnValueChangedListener(changed);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearNumberPicker, params);
        addView(monthNumberPicker, new LayoutParams(params));
        addView(dayNumberPicker, new LayoutParams(params));
    }

    /**
     * The wheels run from Farvardin 1 of minYear to maxYear/maxMonth/maxDay.
     */
    void setRange(int minYear, int maxYear, int maxMonth, int maxDay) {
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        yearNumberPicker.setMinValue(minYear);
        yearNumberPicker.setMaxValue(maxYear);
        // Set after the range, which would otherwise turn wrapping back on.
        yearNumberPicker.setWrapSelectorWheel(false);
        updateLimits();
    }

    /**
     * Shows this date, moved into the allowed range.
     */
    void setDate(int year, int month, int day) {
        setClamped(yearNumberPicker, year);
        setClamped(monthNumberPicker, month);
        setClamped(dayNumberPicker, day);
    }

    private void setClamped(NumberPicker picker, int value) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
        updateLimits();
    }

    void setOnDateChanged(Runnable onDateChanged) {
        this.onDateChanged = onDateChanged;
    }

    private void updateLimits() {
        int year = yearNumberPicker.getValue();
        int lastMonth = year == maxYear ? maxMonth : 12;
        if (monthNumberPicker.getMaxValue() != lastMonth) {
            // The names must be dropped before the range changes, or the wheel rejects the range.
            monthNumberPicker.setDisplayedValues(null);
            monthNumberPicker.setMaxValue(lastMonth);
            monthNumberPicker.setDisplayedValues(Arrays.copyOf(MONTH_NAMES, lastMonth));
        }
        int month = monthNumberPicker.getValue();
        int lastDay = PersianCalendarUtils.monthLength(year, month);
        if (year == maxYear && month == maxMonth) {
            lastDay = Math.min(lastDay, maxDay);
        }
        dayNumberPicker.setMaxValue(lastDay);
        if (onDateChanged != null) {
            onDateChanged.run();
        }
    }

    public PersianPickerDate getPersianDate() {
        return new PersianPickerDate(yearNumberPicker.getValue(), monthNumberPicker.getValue(), dayNumberPicker.getValue());
    }

    /**
     * The date the wheels show, the same as getPersianDate.
     */
    public PersianPickerDate getDisplayPersianDate() {
        return getPersianDate();
    }
}
