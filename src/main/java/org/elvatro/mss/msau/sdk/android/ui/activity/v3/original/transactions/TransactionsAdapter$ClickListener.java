package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;

/**
 * Click on a transaction row of the transactions list (TransactionListAdapter).
 */
public interface TransactionsAdapter$ClickListener {
    void onTransactionClicked(ITransaction transaction);
}
