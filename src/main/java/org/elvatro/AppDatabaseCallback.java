package org.elvatro;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;

import builders.TriggerNameList;
import collections.CollectionsKt;
import io.CloseHelper;
import schema.TableColumnInfo;
import schema.TableInfo;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase_Impl;

/**
 * Callback for the two tables. The SQL here, onValidateSchema and ArchivedRequestInsertAdapter
 * must all describe the same columns, or validation fails.
 */
public final class AppDatabaseCallback extends androidx.room.l_2 {
   public final AppDatabase_Impl database;

   public AppDatabaseCallback(AppDatabase_Impl database) {
      super();
      this.database = database;
   }

   public final void createAllTables(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_entity` (`id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `success` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `tbd_content_type` TEXT, `tbd_content` TEXT, `result` TEXT, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `archived_request_entity` (`id` TEXT NOT NULL, `request_content` TEXT NOT NULL, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Row 42 stores the schema identity hash that Room compares on open, so the hash must change
      // whenever the CREATE statements change.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd15db04ad763308cc521b1718bf6f2a6')");
   }

   public final void dropAllTables(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS `transaction_entity`");
      db.execSQL("DROP TABLE IF EXISTS `archived_request_entity`");
      if (AppDatabase_Impl.getCallbacks(this.database) != null && AppDatabase_Impl.getCallbacksAlt1(this.database).size() > 0) {
         AppDatabase_Impl.getCallbacksAlt3(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onCreate(SupportSQLiteDatabase db) {
      if (AppDatabase_Impl.getCallbacksAlt4(this.database) != null && AppDatabase_Impl.getCallbacksAlt5(this.database).size() > 0) {
         AppDatabase_Impl.getCallbacksAlt6(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onOpen(SupportSQLiteDatabase db) {
      AppDatabase_Impl.setDatabase(this.database, db);
      AppDatabase_Impl.initInvalidationTracker(this.database, db);
      if (AppDatabase_Impl.getCallbacksAlt7(this.database) != null && AppDatabase_Impl.getCallbacksAlt8(this.database).size() > 0) {
         AppDatabase_Impl.getCallbacksAlt2(this.database).get(0).getClass();
         throw new ClassCastException();
      }
   }

   public final void onPostMigrate(SupportSQLiteDatabase db) {
   }

   public final void onPreMigrate(SupportSQLiteDatabase db) throws IOException {
      TriggerNameList triggerNames = new TriggerNameList();
      // Names are collected first and the cursor is closed before any DROP runs, so no statement
      // executes while the query is still open.
      Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

      try {
         while (cursor.moveToNext()) {
            triggerNames.add(cursor.getString(0));
         }
      } catch (Throwable e) {
         // On a read failure the cursor is closed together with the original error, and that error
         // is rethrown. The normal path closes it below.
         try {
            throw e;
         } finally {
            CloseHelper.closeFinally(cursor, e);
         }
      }

      cursor.close();
      ListIterator iterator = CollectionsKt.build(triggerNames).listIterator(0);

      while (iterator.hasNext()) {
         String triggerName = (String) iterator.next();
         // Only triggers that pass the name test against the FTS content-sync prefix are dropped.
         // All other triggers are kept.
         if (kotlin.text.l_2.r0(triggerName, "room_fts_content_sync_", false)) {
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(triggerName));
         }
      }
   }

   /**
    * Checks both tables against their expected shape. The first mismatch returns a failing result
    * with the expected and found dumps, and only a full match passes.
    */
   public final androidx.room.m_2 onValidateSchema(SupportSQLiteDatabase db) throws IOException {
      // Must list exactly the eight columns created in createAllTables, with the same types. The
      // final true marks the five NOT NULL columns, and false marks the three nullable ones.
      HashMap columns = new HashMap(8);
      columns.put("id", new TableColumnInfo(1, 1, "id", "TEXT", null, true));
      columns.put("creation_date", new TableColumnInfo(0, 1, "creation_date", "INTEGER", null, true));
      columns.put("transaction_type", new TableColumnInfo(0, 1, "transaction_type", "TEXT", null, true));
      columns.put("success", new TableColumnInfo(0, 1, "success", "INTEGER", null, true));
      columns.put("keyId", new TableColumnInfo(0, 1, "keyId", "INTEGER", null, true));
      columns.put("tbd_content_type", new TableColumnInfo(0, 1, "tbd_content_type", "TEXT", null, false));
      columns.put("tbd_content", new TableColumnInfo(0, 1, "tbd_content", "TEXT", null, false));
      columns.put("result", new TableColumnInfo(0, 1, "result", "TEXT", null, false));
      HashSet foreignKeys = new HashSet(0);
      HashSet indices = new HashSet(0);
      TableInfo expected = new TableInfo("transaction_entity", columns, foreignKeys, indices);
      TableInfo found = TableInfo.read(db, "transaction_entity");
      if (!expected.equals(found)) {
         return new androidx.room.m_2(false, "transaction_entity(org.elvatro.mss.msau.sdk.android.database.entity.TransactionEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         // Checked only after transaction_entity passes, so a failure report names at most one
         // table.
         HashMap archivedColumns = new HashMap(2);
         archivedColumns.put("id", new TableColumnInfo(1, 1, "id", "TEXT", null, true));
         archivedColumns.put("request_content", new TableColumnInfo(0, 1, "request_content", "TEXT", null, true));
         HashSet archivedForeignKeys = new HashSet(0);
         HashSet archivedIndices = new HashSet(0);
         TableInfo archivedExpected = new TableInfo("archived_request_entity", archivedColumns, archivedForeignKeys, archivedIndices);
         TableInfo archivedFound = TableInfo.read(db, "archived_request_entity");
         if (archivedExpected.equals(archivedFound)) {
            return new androidx.room.m_2(true, null);
         } else {
            return new androidx.room.m_2(false, "archived_request_entity(org.elvatro.mss.msau.sdk.android.database.entity.ArchivedRequestEntity).\n Expected:\n" + archivedExpected + "\n Found:\n" + archivedFound);
         }
      }
   }
}
