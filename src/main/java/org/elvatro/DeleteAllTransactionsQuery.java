/*
 * Shared Room statement that deletes every row of transaction_entity; AppTransactionDao acquires
 * it per call and releases it afterwards.
 */
package org.elvatro;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllTransactionsQuery extends SharedSQLiteStatement {

    public DeleteAllTransactionsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM transaction_entity";
    }
}
