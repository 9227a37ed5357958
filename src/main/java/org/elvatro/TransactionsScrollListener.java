/*
 * Scroll listener that asks the activity for the next page of transactions once the last item is
 * visible. It does nothing while a load is running or after the end has been reached.
 */
package org.elvatro;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

/**
 * Calls the pagination method of {@link TransactionsActivity}. It's not
 * triggered until when you reach the end of the list.
 */
public final class TransactionsScrollListener extends RecyclerView.OnScrollListener {

    public final TransactionsActivity activity;

    public TransactionsScrollListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // This guard keeps repeated scroll events from starting a second load before the first one
        // finishes.
        if (activity.isLoading || activity.reachedEnd)
            return;
        // The cast throws if the list uses a different layout manager. A null manager counts as 0
        // items, so the method returns.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItems = layoutManager != null ? layoutManager.getItemCount() : 0;
        int lastVisibleItem = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
        // Example: with 20 items and last visible position 19, 20 > 20 is false, so a page loads;
        // at position 18 it returns. A list of one item or fewer never paginates.
        if (totalItems > lastVisibleItem + 1 || totalItems <= 1) return;
        activity.loadTransactions(false, activity.filter);
    }
}
