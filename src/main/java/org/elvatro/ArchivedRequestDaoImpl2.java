/*
 * Room data access for the archived_request_entity table, mapping its id and request_content
 * columns to ArchivedRequestEntity fields. Reads acquire a RoomSQLiteQuery, run it through DBUtil
 * and map the cursor, closing the cursor and releasing the query in finally. Writes use the insert
 * adapter or one of two shared delete statements, each inside its own transaction that is ended in
 * finally. A write that throws therefore never reaches setTransactionSuccessful and is rolled
 * back. Every method first asserts that it is not inside a suspending transaction.
 */
package org.elvatro;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;
import org.elvatro.mss.msau.sdk.android.database.dao.ArchivedRequestDao;

public final class ArchivedRequestDaoImpl2 implements ArchivedRequestDao {

    public final RoomDatabase database;
    public final ArchivedRequestInsertAdapter insertAdapter;
    public final DeleteArchivedRequestByIdQuery deleteByIdStatement;
    public final DeleteAllArchivedRequestsQuery deleteAllStatement;

    /**
     * The insert adapter and both delete statements are built once here, tied to the given
     * database, and reused by every later call.
     */
    public ArchivedRequestDaoImpl2(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new ArchivedRequestInsertAdapter(database);
        this.deleteByIdStatement = new DeleteArchivedRequestByIdQuery(database);
        this.deleteAllStatement = new DeleteAllArchivedRequestsQuery(database);
    }

    @Override
    public void insert(ArchivedRequestEntity archivedRequest) {
        // setTransactionSuccessful runs only if the adapter's insert returns; an exception skips
        // it, and endTransaction then rolls the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(archivedRequest);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ArrayList<String> getAllIds() {
        final String _sql = "SELECT id FROM archived_request_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Column 0 is the only selected column, id. A NULL id becomes a null list entry, and an
        // empty table gives an empty list.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final ArrayList<String> _result;
        try {
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // added.
            _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public ArrayList<ArchivedRequestEntity> getAll() {
        final String _sql = "SELECT * FROM archived_request_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final ArrayList<ArchivedRequestEntity> _result;
        try {
            // Columns are looked up by name, so getColumnIndexOrThrow throws if the result lacks
            // id or request_content; each row then becomes one new entity.
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRequestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "request_content");
            _result = new ArrayList<ArchivedRequestEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ArchivedRequestEntity _item;
                _item = new ArchivedRequestEntity();
                final String _tmpRequestId;
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null;
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                _item.requestId = _tmpRequestId;
                final String _tmpRequestContent;
                if (_cursor.isNull(_cursorIndexOfRequestContent)) {
                    _tmpRequestContent = null;
                } else {
                    _tmpRequestContent = _cursor.getString(_cursorIndexOfRequestContent);
                }
                _item.requestContent = _tmpRequestContent;
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned even when the delete fails. The deleted row count is discarded.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public ArchivedRequestEntity findById(String requestId) {
        final String _sql = "SELECT * FROM archived_request_entity WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds SQL NULL; because id=NULL is never true in SQL, such a lookup matches no
        // row and the method returns null.
        if (requestId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, requestId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final ArchivedRequestEntity _result;
        try {
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRequestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "request_content");
            // Only the first row is read; when there is no row, the result is null.
            if (_cursor.moveToFirst()) {
                _result = new ArchivedRequestEntity();
                final String _tmpRequestId;
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null;
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                _result.requestId = _tmpRequestId;
                final String _tmpRequestContent;
                if (_cursor.isNull(_cursorIndexOfRequestContent)) {
                    _tmpRequestContent = null;
                } else {
                    _tmpRequestContent = _cursor.getString(_cursorIndexOfRequestContent);
                }
                _result.requestContent = _tmpRequestContent;
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM archived_request_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // COUNT(*) yields one row even for an empty table, so the 0 branch is reached only if
            // the cursor has no rows.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteById(final String requestId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (requestId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, requestId);
        }
        database.beginTransaction();
        try {
            // Returns the number of rows removed, for example 1 for a matching id and 0 for none.
            // The return happens inside try, and finally still ends the transaction and releases
            // the statement.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }
}
