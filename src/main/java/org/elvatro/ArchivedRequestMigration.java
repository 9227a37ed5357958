/*
 * Room migration from schema version 1 to 2 that creates the archived request table, with a text
 * id as primary key and text content.
 */
package org.elvatro;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ArchivedRequestMigration extends Migration {
    // The archive table came with version 2.
    public ArchivedRequestMigration() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF NOT EXISTS keeps the step from failing if the table is already there.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `archived_request_entity` "
                + "(`id` TEXT NOT NULL,`request_content` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
