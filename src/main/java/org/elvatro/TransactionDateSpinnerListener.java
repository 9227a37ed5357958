/*
 * Handles the date filter spinner on the transactions screen. The first item resets the adapter's
 * selection, and the second opens a Persian date picker bottom sheet whose result goes to
 * TransactionDatePickerListener. Any other item is stored as the selection, and every choice ends
 * by reloading with the current filter.
 */
package org.elvatro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;

/**
 * When the second item of the spinner is selected, it shows up a datepicker whose picked date
 * is applied as the filter.
 */
public final class TransactionDateSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TransactionsActivity activity;

    public TransactionDateSpinnerListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        TransactionSpinnerAdapter dateAdapter = activity.dateAdapter;
        // Example: with selectedIndex 2, position 0 resets the index to 0 and notifies the
        // adapter. With selectedIndex already 0, position 0 falls to the last branch and only
        // reassigns 0.
        if (dateAdapter.selectedIndex != 0 && position == 0) {
            dateAdapter.selectedIndex = position;
            dateAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            // The dialog's font comes from the session holder's configured font path; the cast
            // requires the factory instance to be an MsauFactory.
            UiStyleConfiguration configuration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), configuration.fontPath);
            // The initial date is the activity's datePicker date when the picker exists and passes
            // isValidBirthDate. Otherwise it is year 1360, month 1, day 1.
            new PersianDatePickerDialog(activity)
                    .setPositiveButtonString(activity.getString(R.string.msau_button_ok))
                    .setNegativeButton(activity.getString(R.string.msau_button_cancel))
                    .setMinYear(1250)
                    .setMaxYear(-1)
                    .setMaxDay(-3)
                    .setInitDate(
                            activity.datePicker != null && InputValidation.isValidBirthDate(activity.datePicker.getPersianYear(), activity.datePicker.getPersianMonth(), activity.datePicker.getPersianDay()) ? activity.datePicker.getPersianYear() : 1360,
                            activity.datePicker != null && InputValidation.isValidBirthDate(activity.datePicker.getPersianYear(), activity.datePicker.getPersianMonth(), activity.datePicker.getPersianDay()) ? activity.datePicker.getPersianMonth() : 1,
                            activity.datePicker != null && InputValidation.isValidBirthDate(activity.datePicker.getPersianYear(), activity.datePicker.getPersianMonth(), activity.datePicker.getPersianDay()) ? activity.datePicker.getPersianDay() : 1)
                    .setActionTextColor(Color.BLACK)
                    .setTypeFace(typeface)
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(new TransactionDatePickerListener(activity))
                    .show();
            // The spinner goes back to the previous selection, because item 1 is not stored here.
            activity.binding.dateSpinner.setSelection(activity.dateAdapter.selectedIndex);
        } else {
            dateAdapter.selectedIndex = position;
        }
        // This runs in every branch, including right after the dialog is shown, before any date is
        // picked.
        activity.reloadWithFilter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
