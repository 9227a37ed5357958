/*
 * Room open-helper delegate for a database with two tables, transaction_entity and
 * archived_request_entity. Room calls createAllTables on a new database, dropAllTables when it
 * rebuilds destructively, onPreMigrate and onValidateSchema around a migration, and onOpen once
 * the database is ready. The delegate keeps the generated database object and, in onOpen, hands it
 * the opened SupportSQLiteDatabase and then starts its invalidation tracker. The schema declared
 * in createAllTables and the one checked in onValidateSchema describe the same columns, so a
 * change to one needs the same change in the other.
 */
package org.elvatro;

import android.database.Cursor;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase_Impl;

public final class AppDatabaseCallback extends androidx.room.RoomOpenHelper.Delegate {
   public final AppDatabase_Impl database;

   public AppDatabaseCallback(AppDatabase_Impl database) {
      // Schema version handed to Room's open helper for this delegate.
      super(2);
      this.database = database;
   }

   public final void createAllTables(SupportSQLiteDatabase db) {
      // The id column is the text primary key. Five columns are NOT NULL, and tbd_content_type,
      // tbd_content and result may hold NULL.
      db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_entity` (`id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `success` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `tbd_content_type` TEXT, `tbd_content` TEXT, `result` TEXT, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `archived_request_entity` (`id` TEXT NOT NULL, `request_content` TEXT NOT NULL, PRIMARY KEY(`id`))");
      // Room keeps its schema identity hash here as a single row with id 42. INSERT OR REPLACE
      // leaves exactly one such row even if this method runs again, and Room reads the row back on
      // later opens.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd15db04ad763308cc521b1718bf6f2a6')");
   }

   public final void dropAllTables(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS `transaction_entity`");
      db.execSQL("DROP TABLE IF EXISTS `archived_request_entity`");
      // The tables are dropped first, so with no drop callbacks registered this method does
      // nothing more.
      if (AppDatabase_Impl.getDropCallbacks(this.database) != null && AppDatabase_Impl.getDropCallbacksForSize(this.database).size() > 0) {
         AppDatabase_Impl.getDropCallbacksForItem(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onCreate(SupportSQLiteDatabase db) {
      if (AppDatabase_Impl.getCreateCallbacks(this.database) != null && AppDatabase_Impl.getCreateCallbacksForSize(this.database).size() > 0) {
         AppDatabase_Impl.getCreateCallbacksForItem(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onOpen(SupportSQLiteDatabase db) {
      // The opened handle is stored on the database object before the invalidation tracker is
      // initialised on the same handle.
      AppDatabase_Impl.setDatabase(this.database, db);
      AppDatabase_Impl.initInvalidationTracker(this.database, db);
      if (AppDatabase_Impl.getOpenCallbacks(this.database) != null && AppDatabase_Impl.getOpenCallbacksForSize(this.database).size() > 0) {
         AppDatabase_Impl.getOpenCallbacksForItem(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onPostMigrate(SupportSQLiteDatabase db) {
   }

   public final void onPreMigrate(SupportSQLiteDatabase db) {
      // Trigger names are gathered into a list, and the cursor is closed before any DROP runs.
      // That way no statement changes sqlite_master while the query over it is still being read.
      ListBuilder triggerNames = new ListBuilder();
      Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

      try {
         while (cursor.moveToNext()) {
            triggerNames.add(cursor.getString(0));
         }
      } catch (Throwable e) {
         // If reading fails, closeFinally closes the cursor and the exception is rethrown, so the
         // close call after the try block runs only on the normal path.
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(cursor, e);
         }
      }

      cursor.close();
      ListIterator iterator = CollectionsKt.build(triggerNames).listIterator(0);

      while (iterator.hasNext()) {
         String triggerName = (String) iterator.next();
         // The match is case-sensitive because of the false argument. Only Room's FTS content-sync
         // triggers are dropped, and every other trigger stays.
         if (kotlin.text.StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(triggerName));
         }
      }
   }

   /**
    * Each table's expected TableInfo is compared with the one read from the live database,
    * starting with transaction_entity. The first mismatch returns false with both descriptions in
    * the message, so archived_request_entity is checked only if the first table matches. The
    * result is true only when both tables match.
    */
   public final androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      // Must list exactly the eight columns created in createAllTables, with the same types. The
      // true argument marks the five NOT NULL columns, and false marks the three nullable ones.
      HashMap columns = new HashMap(8);
      // A primary-key position of 1 marks id as the only key column, and 0 marks the other columns
      // as non-key. No column declares a default value.
      columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      columns.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
      columns.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
      columns.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
      columns.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, 1));
      columns.put("tbd_content_type", new TableInfo.Column("tbd_content_type", "TEXT", false, 0, null, 1));
      columns.put("tbd_content", new TableInfo.Column("tbd_content", "TEXT", false, 0, null, 1));
      columns.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
      // Neither table declares foreign keys or indices.
      HashSet foreignKeys = new HashSet(0);
      HashSet indices = new HashSet(0);
      TableInfo expected = new TableInfo("transaction_entity", columns, foreignKeys, indices);
      TableInfo found = TableInfo.read(db, "transaction_entity");
      if (!expected.equals(found)) {
         return new androidx.room.RoomOpenHelper.ValidationResult(false, "transaction_entity(org.elvatro.mss.msau.sdk.android.database.entity.TransactionEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         HashMap archivedColumns = new HashMap(2);
         archivedColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
         archivedColumns.put("request_content", new TableInfo.Column("request_content", "TEXT", true, 0, null, 1));
         HashSet archivedForeignKeys = new HashSet(0);
         HashSet archivedIndices = new HashSet(0);
         TableInfo archivedExpected = new TableInfo("archived_request_entity", archivedColumns, archivedForeignKeys, archivedIndices);
         TableInfo archivedFound = TableInfo.read(db, "archived_request_entity");
         if (archivedExpected.equals(archivedFound)) {
            return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
         } else {
            return new androidx.room.RoomOpenHelper.ValidationResult(false, "archived_request_entity(org.elvatro.mss.msau.sdk.android.database.entity.ArchivedRequestEntity).\n Expected:\n" + archivedExpected + "\n Found:\n" + archivedFound);
         }
      }
   }
}
