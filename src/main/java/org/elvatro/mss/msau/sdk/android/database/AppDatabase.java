/*
 * Declares the Room database that holds transaction records and archived requests at schema
 * version 2, and exposes one DAO for each; AppDatabase_Impl supplies the DAO instances.
 */
package org.elvatro.mss.msau.sdk.android.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import org.elvatro.ArchivedRequestEntity;
import org.elvatro.TransactionRecord;
import org.elvatro.mss.msau.sdk.android.database.dao.ArchivedRequestDao;
import org.elvatro.mss.msau.sdk.android.database.dao.TransactionDao;

@Database(entities = {TransactionRecord.class, ArchivedRequestEntity.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TransactionDao transactionDao();
    public abstract ArchivedRequestDao archivedRequestDao();
}
