/*
 * Takes the date chosen in the Persian date picker of the transactions screen, stores it on the
 * activity, and adds it as the last date spinner entry, which it then selects; dismissing the
 * picker does nothing.
 */
package org.elvatro;

import java.util.Locale;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.android.persiandatepicker.api.PersianPickerListener;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

/**
 * Adds the picked date to the date spinner of {@link TransactionsActivity} and selects it.
 */
public final class TransactionDatePickerListener implements PersianPickerListener {
    public final TransactionsActivity activity;

    public TransactionDatePickerListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(PersianPickerDate persianPickerDate) {
        activity.datePicker = persianPickerDate;
        String text = activity.getString(R.string.msau_hint_birth_date);
        // Positions 0 and 1 are left as they are; entries from position 2 on are removed before
        // the new date is added.
        if (activity.dateAdapter.getCount() > 2) {
            for (int i = 2; i < activity.dateAdapter.getCount(); i++)
                activity.dateAdapter.items.remove(i);
        }
        // The resource string is the format pattern, filled with year, month and day in that
        // order.
        activity.dateAdapter.items.add(String.format(Locale.getDefault(), text,
                persianPickerDate.getPersianYear(),
                persianPickerDate.getPersianMonth(),
                persianPickerDate.getPersianDay()));
        activity.dateAdapter.notifyDataSetChanged();
        // This runs after notifyDataSetChanged, so the count includes the new entry; with three
        // entries, count - 1 selects position 2.
        activity.binding.dateSpinner.setSelection(activity.dateAdapter.getCount() - 1);
    }

    @Override
    public void onDismissed() {

    }
}
