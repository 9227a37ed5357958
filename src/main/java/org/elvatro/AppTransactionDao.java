/*
 * Stores and reads transaction rows of the transaction_entity table through Room. insert and
 * deleteAll each wrap one write in a database transaction. findById, getPage and search each
 * acquire a pooled RoomSQLiteQuery, bind its parameters, run it through DBUtil.query and copy each
 * cursor row into a TransactionRecord field by field. All three readers map columns the same way:
 * epoch milliseconds become a Date, stored enum names become SocketMessageType and ContentType
 * again, and a nonzero integer becomes a true success flag. Every method first asserts that no
 * suspending transaction is active, and every acquired statement, cursor and query is released in
 * a finally block.
 */
package org.elvatro;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;
import org.elvatro.mss.msau.sdk.android.database.dao.TransactionDao;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class AppTransactionDao implements TransactionDao {

    public final RoomDatabase database;
    public final TransactionInsertAdapter insertAdapter;
    public final Placeholder transactionConverter;
    public final EmptyPlaceholder contentConverter;
    public final DeleteAllTransactionsQuery deleteAllQuery;

    public AppTransactionDao(AppDatabase appDatabase) {
        this.transactionConverter = new Placeholder();
        this.contentConverter = new EmptyPlaceholder();
        this.database = appDatabase;
        this.insertAdapter = new TransactionInsertAdapter(this, appDatabase);
        this.deleteAllQuery = new DeleteAllTransactionsQuery(appDatabase);
    }

    @Override
    public void insert(TransactionRecord record) {
        // Room's check that this blocking call is not made inside a coroutine-based transaction;
        // it runs before the transaction is opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(record);
            // This flag is reached only if the insert did not throw; endTransaction in the finally
            // then commits, or rolls back when the flag was never set.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared DELETE statement is acquired before the transaction and released only after
        // endTransaction, so it is handed back even when executeUpdateDelete throws.
        SupportSQLiteStatement stmt = deleteAllQuery.acquire();
        database.beginTransaction();
        try {
            // Removes every row of transaction_entity; the returned row count is not used.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllQuery.release(stmt);
        }
    }

    @Override
    public TransactionRecord findById(String id) {
        RoomSQLiteQuery rq = RoomSQLiteQuery.acquire("SELECT * FROM transaction_entity WHERE id=?", 1);
        // Binding null gives "id=NULL", which SQL never treats as true, so a null id matches no
        // row and the method returns null.
        if (id == null)
            rq.bindNull(1);
        else
            rq.bindString(1, id);

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, rq, false, null);
        try {
            // Column indexes are resolved by name once per query; getColumnIndexOrThrow throws if
            // the result set lacks any of the eight columns.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_type");
            int successColumn = CursorUtil.getColumnIndexOrThrow(cursor, "success");
            int keyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content_type");
            int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content");
            int resultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "result");

            TransactionRecord record = null;
            // Only the first row is read; when no row matches, the method returns null rather than
            // an empty record.
            if (cursor.moveToFirst()) {
                record = new TransactionRecord();
                record.transactionId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);

                Long dateVal = null;
                // creation_date holds epoch milliseconds; a NULL column leaves the Date null
                // instead of turning it into the epoch start.
                if (!cursor.isNull(dateColumn)) dateVal = cursor.getLong(dateColumn);
                record.creationDate = dateVal == null ? null : new Date(dateVal.longValue());

                String typeStr = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                // The column stores the enum constant's name; valueOf throws
                // IllegalArgumentException if the stored text names no SocketMessageType constant.
                record.type = typeStr == null ? null : SocketMessageType.valueOf(typeStr);

                // Any nonzero integer counts as success: both 1 and 2 give true, and 0 gives
                // false.
                record.success = cursor.getInt(successColumn) != 0;
                record.keyId = cursor.getInt(keyIdColumn);

                String contentTypeStr = cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn);
                record.contentType = contentTypeStr == null ? null : ContentType.valueOf(contentTypeStr);

                // The tbd_content column feeds displayMessage, just as tbd_content_type feeds
                // contentType above.
                record.displayMessage = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                record.result = cursor.isNull(resultColumn) ? null : cursor.getString(resultColumn);
            }
            return record;
        } finally {
            cursor.close();
            // The pooled query is released only after the cursor is closed, including when the
            // mapping throws.
            rq.release();
        }
    }

    @Override
    public ArrayList<TransactionRecord> getPage(int offset, int limit) {
        // Newest rows come first; the first bound value goes to LIMIT and the second to OFFSET,
        // matching the order of the placeholders.
        RoomSQLiteQuery rq = RoomSQLiteQuery.acquire("SELECT * FROM transaction_entity ORDER BY creation_date DESC LIMIT ? OFFSET ?", 2);
        rq.bindLong(1, limit);
        // Example: offset 20 and limit 10 return the 21st to 30th newest rows; an offset past the
        // end gives an empty list.
        rq.bindLong(2, offset);

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, rq, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_type");
            int successColumn = CursorUtil.getColumnIndexOrThrow(cursor, "success");
            int keyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content_type");
            int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content");
            int resultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "result");

            // The list is presized to the cursor's row count, and rows are added in cursor order,
            // so the newest-first order is kept.
            ArrayList<TransactionRecord> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TransactionRecord item = new TransactionRecord();
                item.transactionId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);

                Long dateVal = null;
                if (!cursor.isNull(dateColumn)) dateVal = cursor.getLong(dateColumn);
                item.creationDate = dateVal == null ? null : new Date(dateVal.longValue());

                String typeStr = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                item.type = typeStr == null ? null : SocketMessageType.valueOf(typeStr);

                item.success = cursor.getInt(successColumn) != 0;
                item.keyId = cursor.getInt(keyIdColumn);

                String contentTypeStr = cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn);
                item.contentType = contentTypeStr == null ? null : ContentType.valueOf(contentTypeStr);

                item.displayMessage = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                item.result = cursor.isNull(resultColumn) ? null : cursor.getString(resultColumn);
                results.add(item);
            }
            return results;
        } finally {
            cursor.close();
            rq.release();
        }
    }

    @Override
    public ArrayList<TransactionRecord> search(long startTime, long endTime, String type, int offset, int limit) {
        // Both time bounds are inclusive: startTime 1000 and endTime 2000 keep rows created at
        // exactly 1000 or 2000 milliseconds.
        RoomSQLiteQuery rq = RoomSQLiteQuery.acquire("SELECT * FROM transaction_entity WHERE creation_date>=? AND creation_date<=? AND (? IS NULL OR transaction_type = ?) ORDER BY creation_date DESC LIMIT ? OFFSET ?", 6);
        rq.bindLong(1, startTime);
        rq.bindLong(2, endTime);
        // The type is bound twice because the filter reads it at two placeholders. A null type
        // makes "? IS NULL" true and switches the type filter off. A non-null type must exactly
        // equal the stored transaction_type name.
        if (type == null)
            rq.bindNull(3);
        else
            rq.bindString(3, type);
        if (type == null)
            rq.bindNull(4);
        else
            rq.bindString(4, type);
        // Limit and offset come last, at positions 5 and 6, in the same order as in getPage.
        rq.bindLong(5, limit);
        rq.bindLong(6, offset);

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, rq, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_type");
            int successColumn = CursorUtil.getColumnIndexOrThrow(cursor, "success");
            int keyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content_type");
            int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tbd_content");
            int resultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "result");

            ArrayList<TransactionRecord> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TransactionRecord item = new TransactionRecord();
                item.transactionId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);

                Long dateVal = null;
                if (!cursor.isNull(dateColumn)) dateVal = cursor.getLong(dateColumn);
                item.creationDate = dateVal == null ? null : new Date(dateVal.longValue());

                String typeStr = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                item.type = typeStr == null ? null : SocketMessageType.valueOf(typeStr);

                item.success = cursor.getInt(successColumn) != 0;
                item.keyId = cursor.getInt(keyIdColumn);

                String contentTypeStr = cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn);
                item.contentType = contentTypeStr == null ? null : ContentType.valueOf(contentTypeStr);

                item.displayMessage = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                item.result = cursor.isNull(resultColumn) ? null : cursor.getString(resultColumn);
                results.add(item);
            }
            return results;
        } finally {
            cursor.close();
            rq.release();
        }
    }
}
