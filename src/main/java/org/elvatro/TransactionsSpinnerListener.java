/*
 * Handles the transaction type filter spinner: it stores the chosen position in the filter adapter
 * and reloads the list with the filter.
 */
package org.elvatro;

import android.view.View;
import android.widget.AdapterView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

public final class TransactionsSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TransactionsActivity activity;

    public TransactionsSpinnerListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        TransactionFilterAdapter filterAdapter = activity.transactionTypeAdapter;
        // Resetting to position 0 from another item also notifies the adapter so the rows redraw.
        // Every other choice only stores the position.
        if (filterAdapter.selectedPosition != 0 && position == 0) {
            filterAdapter.selectedPosition = position;
            filterAdapter.notifyDataSetChanged();
        } else {
            filterAdapter.selectedPosition = position;
        }
        activity.reloadWithFilter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
