/*
 * Declares inserting, looking up, paging, searching and clearing transaction records;
 * AppDatabase_Impl backs them with an AppTransactionDao.
 */
package org.elvatro.mss.msau.sdk.android.database.dao;

import androidx.room.Dao;

import java.util.ArrayList;

import org.elvatro.TransactionRecord;

@Dao
public interface TransactionDao {
    void insert(TransactionRecord record);

    TransactionRecord findById(String transactionId);

    ArrayList<TransactionRecord> getPage(int offset, int limit);


    /**
     * Takes limit before offset, the reverse order of getPage.
     */
    ArrayList<TransactionRecord> search(long fromDate, long toDate, String query, int limit, int offset);

    void deleteAll();
}
