/*
 * Confirm-button handler for the Persian date picker dialog. It passes the picked date to each
 * listener that is set, then closes the alert dialog.
 */
package org.elvatro;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.elvatro.android.persiandatepicker.PersianDatePicker;
import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;

public final class DatePickerConfirmClickListener implements View.OnClickListener {

    public final PersianDatePickerDialog dialog;
    public final PersianDatePicker picker;
    public final AlertDialog alertDialog;

    public DatePickerConfirmClickListener(PersianDatePickerDialog dialog, PersianDatePicker picker, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.picker = picker;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            // The two listeners receive different values: this one gets getDisplayPersianDate, the
            // other gets getPersianDate. When both listeners are set, both fire in this order.
            dialog.listener.onDateSelected(picker.getDisplayPersianDate());
        }
        if (dialog.persianPickerListener != null) {
            dialog.persianPickerListener.onDateSelected(picker.getPersianDate());
        }
        alertDialog.dismiss();
    }
}
