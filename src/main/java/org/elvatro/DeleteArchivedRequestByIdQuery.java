package org.elvatro;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes one archived request by its id.
 */
public final class DeleteArchivedRequestByIdQuery extends SharedSQLiteStatement {

    /**
     * Creates a query.
     * @param database The database which this {@link SharedSQLiteStatement} may
     *                 acquire underlying {@link androidx.sqlite.db.SupportSQLiteStatement} instances.
     */
    public DeleteArchivedRequestByIdQuery(@NonNull RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        // The single placeholder is bound to the request id before each run.
        return "DELETE FROM archived_request_entity WHERE id=?";
    }
}
