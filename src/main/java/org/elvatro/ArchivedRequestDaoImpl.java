/*
 * Archives socket requests in archived_request_entity as Gson JSON, keyed by the request's message
 * id, through the shared AppDatabase's DAO. add stores a request only when no row has its id yet,
 * delete and contains go by that id, and list parses every stored row back into a request object.
 * Every instance uses the database held by AppDatabaseBuilder.instance, which the first
 * constructor call creates.
 */
package org.elvatro;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;
import org.elvatro.mss.msau.sdk.context.IArchivedRequestDao;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

public final class ArchivedRequestDaoImpl implements IArchivedRequestDao {
   public final AppDatabase database;

   /**
    * The first instance creates the shared AppDatabaseBuilder. Later instances reuse it, and their
    * context goes unused.
    */
   public ArchivedRequestDaoImpl(Context context) {
      if (AppDatabaseBuilder.instance == null) {
         AppDatabaseBuilder.instance = new AppDatabaseBuilder(context);
      }

      this.database = AppDatabaseBuilder.instance.database;
   }

   @Override
   public final boolean add(SocketCommonReq request) {
      boolean added = false;
      // The lookup comes first, so a request whose id is already stored is neither overwritten nor
      // inserted again, and the method then returns false.
      if (this.database.archivedRequestDao().findById(request.getMessageId()) == null) {
         boolean inserted = true;
         ArchivedRequestEntity entity = new ArchivedRequestEntity();
         entity.requestId = request.getMessageId();
         entity.requestContent = (new Gson()).toJson(request);
         this.database.archivedRequestDao().insert(entity);
         added = inserted;
      }

      return added;
   }

   @Override
   public final boolean contains(String requestId) {
      boolean found;
      if (this.database.archivedRequestDao().findById(requestId) != null) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final int countAll() {
      return this.database.archivedRequestDao().count();
   }

   @Override
   public final boolean delete(String requestId) {
      boolean deleted;
      // Returns true only when exactly one row was removed. An unknown id removes 0 rows and gives
      // false.
      if (this.database.archivedRequestDao().deleteById(requestId) == 1) {
         deleted = true;
      } else {
         deleted = false;
      }

      return deleted;
   }

   @Override
   public final void deleteAll() {
      this.database.archivedRequestDao().deleteAll();
   }

   @Override
   public final List list() {
      ArrayList entities = this.database.archivedRequestDao().getAll();
      ArrayList requests = new ArrayList();
      Iterator iterator = entities.iterator();

      while(iterator.hasNext()) {
         ArchivedRequestEntity entity = (ArchivedRequestEntity)iterator.next();
         // Each stored JSON string is parsed as SocketSignReq, whatever type was passed to add.
         // The result keeps the order that getAll returns.
         requests.add((SocketCommonReq)(new Gson()).fromJson(entity.requestContent, SocketSignReq.class));
      }

      return requests;
   }

   @Override
   public final List listRequestIds() {
      return this.database.archivedRequestDao().getAllIds();
   }
}
