/*
 * Cancel-button handler for the Persian date picker dialog. It tells the dialog's listener, if one
 * is set, that the picker was dismissed, then closes the alert dialog.
 */
package org.elvatro;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;

public final class DatePickerCancelClickListener implements View.OnClickListener {

    public final PersianDatePickerDialog dialog;
    public final AlertDialog alertDialog;

    public DatePickerCancelClickListener(PersianDatePickerDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onDismissed();
        }
        // The dialog closes even when no listener is set.
        alertDialog.dismiss();
    }
}
