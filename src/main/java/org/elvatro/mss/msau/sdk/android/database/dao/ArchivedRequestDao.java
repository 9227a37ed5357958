/*
 * Declares the operations on archived request entities, keyed by a string request id;
 * AppDatabase_Impl backs them with an ArchivedRequestDaoImpl2.
 */
package org.elvatro.mss.msau.sdk.android.database.dao;

import androidx.room.Dao;

import java.util.ArrayList;

import org.elvatro.ArchivedRequestEntity;

@Dao
public interface ArchivedRequestDao {
    void insert(ArchivedRequestEntity entity);

    ArrayList<ArchivedRequestEntity> getAll();
    
    ArchivedRequestEntity findById(String requestId);

    int count();

    int deleteById(String requestId);

    void deleteAll();

    ArrayList<String> getAllIds();

}
