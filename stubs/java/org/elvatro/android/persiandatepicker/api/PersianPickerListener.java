package org.elvatro.android.persiandatepicker.api;

/**
 * Part of the stand-in for the Persian date-picker library (not served): told when the dialog's
 * positive button confirms a date, or its negative button dismisses it.
 */
public interface PersianPickerListener {

    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
