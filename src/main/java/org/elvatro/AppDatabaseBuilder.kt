/*
 * Opens the app's Room database from a file in a private app directory, registering a shared
 * migration and allowing main-thread queries.
 */
package org.elvatro

import android.content.Context
import androidx.room.Room
import java.io.File
import org.elvatro.mss.msau.sdk.android.database.AppDatabase

class AppDatabaseBuilder(context: Context) {

    @JvmField
    val database: AppDatabase

    companion object {

        @JvmField
        var instance: AppDatabaseBuilder? = null

        /**
         * Created once with the companion, so every builder registers the same migration instance.
         */
        @JvmField
        val migration: ArchivedRequestMigration = ArchivedRequestMigration()

    }

    init {

        // Mode 0 is Context.MODE_PRIVATE, and the absolute path places the database file in this
        // directory.
        val file = File(context.getDir("msau", 0), "msau_database.db")
        val name = file.absolutePath

        // Callers read on the main thread (TransactionsActivity, TransactionDetailsActivity), so
        // main-thread queries are allowed.
        database = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(migration)
            .allowMainThreadQueries()
            .build()

    }

}
