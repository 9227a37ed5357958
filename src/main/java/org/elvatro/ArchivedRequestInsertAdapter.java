/*
 * Room insertion adapter for ArchivedRequestEntity. It binds requestId to parameter 1 (id) and
 * requestContent to parameter 2 (request_content) of the INSERT statement built by createQuery.
 */
package org.elvatro;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ArchivedRequestInsertAdapter extends EntityInsertionAdapter {
   public ArchivedRequestInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      ArchivedRequestEntity entity = (ArchivedRequestEntity)value;
      String requestId = entity.requestId;
      // A null field is bound as SQL NULL. Both columns are NOT NULL, so the database rejects such
      // a row.
      if (requestId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, requestId);
      }

      String requestContent = entity.requestContent;
      if (requestContent == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, requestContent);
      }
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes an insert with an id that already exists fail instead of replacing the
      // stored row.
      return "INSERT OR ABORT INTO `archived_request_entity` (`id`,`request_content`) VALUES (?,?)";
   }
}
