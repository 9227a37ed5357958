/*
 * Room insertion adapter that writes one TransactionRecord as a row of transaction_entity.
 * createQuery supplies an eight-placeholder insert, and bind fills the placeholders in column
 * order, binding SQL NULL for each absent reference field. Dates are stored as epoch milliseconds
 * and enums as their toString text.
 */
package org.elvatro;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class TransactionInsertAdapter extends EntityInsertionAdapter {

    public final AppTransactionDao dao;

    public TransactionInsertAdapter(AppTransactionDao dao, RoomDatabase _database) {
      super(_database);
      this.dao = dao;
    }

    @Override
    public final String createQuery() {
      // OR ABORT makes a constraint violation fail the statement and raise an exception, which
      // RoomTransactionDao.addTransaction handles.
      return "INSERT OR ABORT INTO `transaction_entity` (`id`,`creation_date`,`transaction_type`,`success`,`keyId`,`tbd_content_type`,`tbd_content`,`result`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement _stmt, Object o) {
        // Callers must pass a TransactionRecord, or this cast throws ClassCastException.
        TransactionRecord entity = (TransactionRecord) o;
        String text;
        if (entity.transactionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, entity.transactionId);
        }

        Date creationDate = entity.creationDate;
        Long creationTime;
        if (creationDate == null) {
          creationTime = null;
        } else {
          // Milliseconds since the epoch; 1970-01-01T00:00:01Z binds as 1000.
          creationTime = creationDate.getTime();
        }

        if (creationTime == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, creationTime);
        }

        SocketMessageType transactionType = entity.type;

        if (transactionType == null) {
          text = null;
        } else {
          text = transactionType.toString();
        }

        if (text == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, text);
        }

        // Booleans are stored as 1 / 0
        if (entity.success) {
          _stmt.bindLong(4, 1L);
        } else {
          _stmt.bindLong(4, 0L);
        }
        // keyId is a primitive int, so this column is never NULL.
        _stmt.bindLong(5, entity.keyId);

        ContentType contentType = entity.contentType;

        if (contentType == null) {
          text = null;
        } else {
          text = contentType.toString();
        }

        if (text == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, text);
        }

        // displayMessage fills the tbd_content column.
        if (entity.displayMessage == null) {
          _stmt.bindNull(7);
        } else {
          _stmt.bindString(7, entity.displayMessage);
        }

        if (entity.result == null) {
          _stmt.bindNull(8);
        } else {
          _stmt.bindString(8, entity.result);
        }
    }
}
