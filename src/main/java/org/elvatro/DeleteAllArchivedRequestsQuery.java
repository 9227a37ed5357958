package org.elvatro;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that removes every row of archived_request_entity. It takes no arguments.
 */
public final class DeleteAllArchivedRequestsQuery extends SharedSQLiteStatement {

    /**
     * Creates a query.
     * @param database The database which this {@link SharedSQLiteStatement} may
     *                 acquire underlying {@link androidx.sqlite.db.SupportSQLiteStatement} instances.
     */
    public DeleteAllArchivedRequestsQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "DELETE FROM archived_request_entity";
    }
}
