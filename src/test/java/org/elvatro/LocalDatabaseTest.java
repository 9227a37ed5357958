/*
 * Runs the transaction DAO and the archived-request inbox on real SQLite under Robolectric,
 * closing the SDK's static database around each test so each opens the file afresh. The last test
 * writes a version 1 file by hand and checks it opens with its rows kept.
 */
package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transaction history and the postponed-requests inbox, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // Before too: a job test run earlier in this JVM may have left the SDK's static database open.
    @Before
    @After
    public void closeDatabase() {
        // Closing and clearing the static instance makes the next DAO reopen the file rather than
        // reuse a handle.
        if (AppDatabaseBuilder.instance != null) {
            AppDatabaseBuilder.instance.database.close();
            AppDatabaseBuilder.instance = null;
        }
    }

    @Test
    public void transactionsPageNewestFirstAndFilterByDayAndType() {
        RoomTransactionDao dao = new RoomTransactionDao(context);
        // One day is 86,400,000 ms, so day n is the date n * day.
        long day = 24L * 3600 * 1000;
        dao.addTransaction("t1", new Date(10 * day), SocketMessageType.SIGN, true, 1, "ok", ContentType.TEXT_UTF8, "first");
        dao.addTransaction("t2", new Date(11 * day), SocketMessageType.DECRYPT, false, 1, "no", ContentType.TEXT_UTF8, "second");
        // Re-adding id t1 does not replace the row: the new one is stored as t1_1, giving three
        // rows.
        ITransaction same = dao.addTransaction("t1", new Date(12 * day), SocketMessageType.SIGN, true, 1, "ok", ContentType.TEXT_UTF8, "third");
        assertEquals("t1_1", same.getTransactionId());

        assertEquals(new Date(11 * day), dao.findById("t2").getCreationDate());
        // Pages are newest first: offset 0, size 2 gives t1_1 (day 12) and t2 (day 11); offset 2
        // then gives t1 (day 10).
        List<? extends ITransaction> page = dao.listTransactions(0, 2);
        assertEquals(2, page.size());
        assertEquals("t1_1", page.get(0).getTransactionId());
        assertEquals("t2", page.get(1).getTransactionId());
        assertEquals("t1", ((ITransaction) dao.listTransactions(2, 2).get(0)).getTransactionId());

        // The range ends at day 11 minus 1 ms, so only day 10 falls inside; with SIGN as the type
        // that is t1 alone.
        List<? extends ITransaction> signsOfDay10 = dao.listTransactions(0, 10, 10 * day, 11 * day - 1, SocketMessageType.SIGN);
        assertEquals(1, signsOfDay10.size());
        assertEquals("t1", signsOfDay10.get(0).getTransactionId());
        // A null type applies no type filter, so all three rows in days 0 to 13 come back.
        assertEquals(3, dao.listTransactions(0, 10, 0, 13 * day, null).size());

        dao.deleteAll();
        assertNull(dao.findById("t1"));
        assertEquals(Collections.emptyList(), dao.listTransactions(0, 10));
    }

    @Test
    public void archivedRequestsAreKeptOncePerId() {
        ArchivedRequestDaoImpl inbox = new ArchivedRequestDaoImpl(context);
        SocketSignReq request = new Gson().fromJson("{\"messageId\":\"m1\",\"messageType\":\"SIGN\"}", SocketSignReq.class);
        assertTrue(inbox.add(request));
        // A second add of the same id is refused, and delete reports false once the id is gone.
        assertFalse(inbox.add(request));
        assertTrue(inbox.contains("m1"));
        assertEquals(1, inbox.countAll());
        assertEquals(Collections.singletonList("m1"), inbox.listRequestIds());
        assertEquals("m1", ((SocketSignReq) inbox.list().get(0)).getMessageId());
        assertTrue(inbox.delete("m1"));
        assertFalse(inbox.delete("m1"));
        assertEquals(0, inbox.countAll());
    }

    @Test
    public void versionOneDatabaseOpensThroughTheMigration() {
        // The test writes the file the DAOs are expected to open: msau_database.db in the app's
        // private msau directory.
        File file = new File(context.getDir("msau", Context.MODE_PRIVATE), "msau_database.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `transaction_entity` (`id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `success` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `tbd_content_type` TEXT, `tbd_content` TEXT, `result` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO transaction_entity VALUES ('old', 1000, 'SIGN', 1, 1, 'TEXT_UTF8', 'kept', 'ok')");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES (42, 'version-1')");
        // Version 1 makes opening the file run the migration to the current version instead of
        // creating it anew.
        old.setVersion(1);
        old.close();
        ArchivedRequestDaoImpl inbox = new ArchivedRequestDaoImpl(context);
        // The version 1 row survives migration, its content read back as the display message, and
        // the inbox starts empty.
        assertEquals(0, inbox.countAll());
        assertEquals("kept", new RoomTransactionDao(context).findById("old").getDisplayMessage());
    }
}
