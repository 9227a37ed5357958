/*
 * Runnable that holds a PersianDatePicker and a year and, when run, sets the picker's
 * yearNumberPicker to that year, so the change can be scheduled for later.
 */
package org.elvatro;

import androidx.annotation.NonNull;

import org.elvatro.android.persiandatepicker.PersianDatePicker;

public final class PersianDatePickerYearUpdater implements Runnable {

    @NonNull
    public final PersianDatePicker datePicker;
    public final int year;

    public PersianDatePickerYearUpdater(@NonNull final PersianDatePicker persianDatePicker, int year) {
        this.datePicker = persianDatePicker;
        this.year = year;
    }

    @Override
    public void run() {
        datePicker.yearNumberPicker.setValue(year);
    }
}
