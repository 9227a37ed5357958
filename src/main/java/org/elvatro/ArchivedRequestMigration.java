package org.elvatro;

import androidx.sqlite.db.SupportSQLiteDatabase;

import migration.SchemaMigration;

public final class ArchivedRequestMigration extends SchemaMigration {
    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF NOT EXISTS lets this run on a database that already has the table without failing.
        supportSQLiteDatabase.p("CREATE TABLE IF NOT EXISTS `archived_request_entity` "
                + "(`id` TEXT NOT NULL,`request_content` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
