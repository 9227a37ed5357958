/*
 * Concrete Room database behind AppDatabase. It builds the SQLite open helper, registers both
 * tables with the invalidation tracker, wipes both tables on request and creates each DAO once, on
 * first use. The open-helper callback is an AppDatabaseCallback outside this class, so the static
 * accessors let it reach the protected mCallbacks list, set mDatabase and initialise the
 * invalidation tracker during open. No type converters, auto-migrations or migration specs are
 * declared.
 */
package org.elvatro.mss.msau.sdk.android.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elvatro.AppDatabaseCallback;
import org.elvatro.AppTransactionDao;
import org.elvatro.ArchivedRequestDaoImpl2;
import org.elvatro.mss.msau.sdk.android.database.dao.ArchivedRequestDao;
import org.elvatro.mss.msau.sdk.android.database.dao.TransactionDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Created lazily by transactionDao(). The field is volatile so that a thread which sees it
    // non-null also sees the fully built object.
    public volatile AppTransactionDao transactionDao;
    public volatile ArchivedRequestDaoImpl2 archivedRequestDao;

    // Accessors for the open-helper callback, which lives outside this class
    public static List getDropCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForSize(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForItem(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForSize(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForItem(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForSize(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForItem(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // Lets the open callback store the opened database in the protected mDatabase field.
    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The third argument is the schema identity hash that RoomOpenHelper compares with the
        // hash stored in the database when it opens. It has to change whenever the entity schema
        // changes.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseCallback(this), "d15db04ad763308cc521b1718bf6f2a6");
        final Context context = config.context;
        final String name = config.name;
        return new FrameworkSQLiteOpenHelper(context, name, _openCallback);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Changes to these two tables notify Room observers. There are no shadow tables or view
        // tables.
        return new InvalidationTracker(this,
                _shadowTablesMap,
                _viewTables,
                "transaction_entity",
                "archived_request_entity"
        );
    }

    @Override
    public void clearAllTables() {
        // This must run off the main thread because it blocks on writes.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `transaction_entity`");
            _db.execSQL("DELETE FROM `archived_request_entity`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs after endTransaction even if a delete failed. The checkpoint flushes the
            // WAL so that VACUUM can shrink the file. SQLite refuses VACUUM inside a transaction,
            // so it is skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TransactionDao.class, Collections.emptyList());
        _typeConvertersMap.put(ArchivedRequestDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public TransactionDao transactionDao() {
        // Double-checked locking: the unsynchronized read serves the common case, and the second
        // null check under the lock stops two threads from each creating an AppTransactionDao.
        if (transactionDao != null) {
            return transactionDao;
        } else {
            synchronized (this) {
                if (transactionDao == null) {
                    transactionDao = new AppTransactionDao(this);
                }
                return transactionDao;
            }
        }
    }

    @Override
    public ArchivedRequestDao archivedRequestDao() {
        if (archivedRequestDao != null) {
            return archivedRequestDao;
        } else {
            synchronized (this) {
                if (archivedRequestDao == null) {
                    archivedRequestDao = new ArchivedRequestDaoImpl2(this);
                }
                return archivedRequestDao;
            }
        }
    }
}
