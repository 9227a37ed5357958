/*
 * Implements ITransactionDao over the Room database held by a shared AppDatabaseBuilder, which the
 * first construction creates. Reads pass straight through to the Room DAO. addTransaction copies
 * its arguments into a TransactionRecord and inserts it, and when the id is already taken it moves
 * the record to a suffixed id.
 */
package org.elvatro;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;

import java.util.Date;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.ITransactionDao;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class RoomTransactionDao implements ITransactionDao {

    public final AppDatabase database;

    public RoomTransactionDao(Context context) {
        // Only the first construction uses its context; later instances reuse the same database.
        if (AppDatabaseBuilder.instance == null) {
            AppDatabaseBuilder.instance = new AppDatabaseBuilder(context);
        }
        database = AppDatabaseBuilder.instance.database;
    }

    @Override
    public ITransaction findById(String id) {
        return database.transactionDao().findById(id);
    }

    @Override
    public List listTransactions(int offset, int count) {
        return database.transactionDao().getPage(offset, count);
    }

    @Override
    public List listTransactions(int offset, int count, long from, long to, SocketMessageType transactionType) {
        String type;
        // A null type is passed to the search as null; otherwise the enum's toString form is used,
        // the same text TransactionInsertAdapter stores.
        if (transactionType == null) type = null;
        else type = transactionType.toString();
        return database.transactionDao().search(from, to, type, offset, count);
    }

    @Override
    public ITransaction addTransaction(String id, Date timestamp, SocketMessageType type, boolean success, int keyId, String result, ContentType entityType, String entity) {
        AppDatabase instance = database;
        try {
            var record = new TransactionRecord();
            record.transactionId = id;
            record.creationDate = timestamp;
            record.displayMessage = entity;
            record.keyId = keyId;
            record.result = result;
            record.success = success;
            record.contentType = entityType;
            record.type = type;
            instance.transactionDao().insert(record);
            // The inserted record itself is returned as the ITransaction.
            return record;
        } catch (SQLiteException e) {
            // The insert statement is INSERT OR ABORT, so a conflicting row raises this exception
            // rather than being replaced.
            if (e instanceof SQLiteConstraintException) {
                // The id is taken: retry with the first free "<id>_<n>"
                var index = 1;
                // For example, if "tx" and "tx_1" exist, the record is retried as "tx_2". The
                // retry is recursive, so a further conflict appends another suffix.
                while (true) {
                    String newId = id + "_" + index;
                    if (instance.transactionDao().findById(newId) == null)
                        return addTransaction(newId, timestamp, type, success, keyId, result, entityType, entity);
                    index += 1;
                }
            }
            // Any other SQLite failure is logged and reported to the caller as a null result.
            Factory.getLogger().error("org.elvatro.N3", e);

            return null;
        }
    }

    @Override
    public void deleteAll() {
        database.transactionDao().deleteAll();
    }


}
