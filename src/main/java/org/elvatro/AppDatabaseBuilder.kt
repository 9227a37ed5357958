package org.elvatro

import android.app.ActivityManager
import android.content.Context
import androidx.media3.exoplayer.metadata.a_2
import androidx.media3.extractor.i_2
import androidx.room.c_2
import androidx.room.k_2
import java.io.File
import org.elvatro.mss.msau.sdk.android.database.AppDatabase
import X.Migration

/**
 * Each construction opens its own database; the companion instance field is not assigned here.
 */
class AppDatabaseBuilder(context: Context) {

    @JvmField
    val database: AppDatabase

    companion object {

        @JvmField
        var instance: AppDatabaseBuilder? = null

        @JvmField
        val migration: ArchivedRequestMigration = ArchivedRequestMigration()

    }

    init {

        // getDir with mode 0 creates the private directory if it is missing; the database file
        // lives inside it.
        val file = File(context.getDir("msau", 0), "msau_database.db")
        val name = file.absolutePath

        if (name.isNullOrBlank()) {
            throw IllegalArgumentException(
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            )
        }
        val callbacks = ArrayList<Any>()
        val typeConverters = ArrayList<Any>()
        val autoMigrationSpecs = ArrayList<Any>()
        val migrationContainer = i_2(1)
        val migrationsNotRequiredFrom = LinkedHashSet<Int>()
        val migrations = arrayOf<Migration>(migration)
        // Holds both ends of every migration, so none can match a version listed for destructive
        // fallback.
        val migrationStartAndEndVersions = HashSet<Int>()
        for (m in migrations) {
            migrationStartAndEndVersions.add(m.startVersion)
            migrationStartAndEndVersions.add(m.endVersion)
        }
        migrationContainer.b(*migrations)
        for (version in migrationStartAndEndVersions) {
            if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException(
                    "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                )
            }
        }
        val factory = a_2(12)
        // journal mode depends on whether the device is low on RAM
        val journalMode = if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) {
            2
        } else {
            3
        }

        val configuration = c_2(
            context,
            name,
            factory,
            migrationContainer,
            callbacks,
            journalMode,
            migrationsNotRequiredFrom,
            typeConverters,
            autoMigrationSpecs,
        )

        val fullPackage = AppDatabase::class.java.getPackage()!!
        val packageName = fullPackage.getName()
        val canonicalName = AppDatabase::class.java.getCanonicalName()!!

        // Example: package org.elvatro.mss.msau.sdk.android.database and canonical name
        // org.elvatro.mss.msau.sdk.android.database.AppDatabase give AppDatabase, so implName is
        // AppDatabase_Impl; a nested Outer.Inner would become Outer_Inner.
        val fullClassName =
            (if (packageName.isEmpty()) canonicalName else canonicalName.substring(packageName.length + 1)
                    ).replace('.', '_')
        val implName = fullClassName + "_Impl"
        val created = try {
            // Loads through AppDatabase's class loader so the generated class is found beside it;
            // initialize runs its static initializers.
            val c = Class.forName( /* name = */if (packageName.isEmpty()) implName else "$packageName.$implName",  /* initialize = */true,  /* loader= */AppDatabase::class.java.classLoader
            )
            // Needs an accessible no-argument constructor; the catches below turn each reflection
            // failure into a RuntimeException.
            c.newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(
                "Cannot find implementation for "
                        + AppDatabase::class.java.getCanonicalName() + ". " + implName + " does not exist"
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Cannot access the constructor "
                        + AppDatabase::class.java + ".canonicalName"
            )
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to create an instance of "
                        + AppDatabase::class.java + ".canonicalName"
            )
        }

        val i = created as k_2

        // Configuration is applied before the instance is published through database.
        i.init(configuration)

        database = i as AppDatabase

    }

}
