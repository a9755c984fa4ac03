/*
 * Builds and holds one Room MobileDatabase for the app and exposes its DAOs. The noPersistence
 * flag chosen at construction picks either an in-memory database or the on-disk config.db, which
 * is upgraded through the migration chain. The companion caches a single helper:
 * getOrCreateInstance reuses it, while createInstance always replaces it. So the first caller's
 * flag decides which database later getOrCreateInstance callers share, and the DAO properties read
 * from that database on each access.
 */
package com.selbetia.posmobile.utils

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selbetia.posmobile.PosMobileApp
import com.selbetia.posmobile.data.daos.CategoryDao
import com.selbetia.posmobile.data.daos.DiscountDao
import com.selbetia.posmobile.data.daos.OrderTypeDao
import com.selbetia.posmobile.data.daos.ProductDao
import com.selbetia.posmobile.data.daos.TagDao
import com.selbetia.posmobile.data.daos.TerminalDao
import com.selbetia.posmobile.data.daos.UserDao
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.db.migrations.Migrate10To11
import com.selbetia.posmobile.data.db.migrations.Migrate11To12
import com.selbetia.posmobile.data.db.migrations.Migrate12To13
import com.selbetia.posmobile.data.db.migrations.Migrate13To14
import com.selbetia.posmobile.data.db.migrations.Migrate14To15
import com.selbetia.posmobile.data.db.migrations.Migrate15To16
import com.selbetia.posmobile.data.db.migrations.Migrate16To17
import com.selbetia.posmobile.data.db.migrations.Migrate17To18
import com.selbetia.posmobile.data.db.migrations.Migrate18To19
import com.selbetia.posmobile.data.db.migrations.Migrate19To20
import com.selbetia.posmobile.data.db.migrations.Migrate1To2
import com.selbetia.posmobile.data.db.migrations.Migrate20To21
import com.selbetia.posmobile.data.db.migrations.Migrate21To22
import com.selbetia.posmobile.data.db.migrations.Migrate22To23
import com.selbetia.posmobile.data.db.migrations.Migrate23To24
import com.selbetia.posmobile.data.db.migrations.Migrate24To25
import com.selbetia.posmobile.data.db.migrations.Migrate25To26
import com.selbetia.posmobile.data.db.migrations.Migrate26To27
import com.selbetia.posmobile.data.db.migrations.Migrate27To28
import com.selbetia.posmobile.data.db.migrations.Migrate28To29
import com.selbetia.posmobile.data.db.migrations.Migrate29To30
import com.selbetia.posmobile.data.db.migrations.Migrate2To3
import com.selbetia.posmobile.data.db.migrations.Migrate30To31
import com.selbetia.posmobile.data.db.migrations.Migrate31To32
import com.selbetia.posmobile.data.db.migrations.Migrate3To4
import com.selbetia.posmobile.data.db.migrations.Migrate4To5
import com.selbetia.posmobile.data.db.migrations.Migrate5To6
import com.selbetia.posmobile.data.db.migrations.Migrate6To7
import com.selbetia.posmobile.data.db.migrations.Migrate7To8
import com.selbetia.posmobile.data.db.migrations.Migrate8To9
import com.selbetia.posmobile.data.db.migrations.Migrate9To10
import java.io.File

/**
 * A wrapper for the database config instance.
 */

class MobileDatabaseHelper private constructor(noPersistence: Boolean) {
    /**
     * Gets the database instance
     *
     * @return The database instance
     */
    val database: MobileDatabase = if (noPersistence) {
        // The in-memory database keeps its data only while the process holds it open, so nothing
        // from this mode is written to config.db.
        getDemoDatabase(PosMobileApp.getInstance()).build()
    } else {
        // Each migration moves the schema up one version, and Room chains them when it opens an
        // older config.db; a version-29 file, for example, runs 29 to 30, then 30 to 31, then 31
        // to 32. With a gap in the chain, Room finds no upgrade path and fails to open the
        // database, so each new schema version needs its step appended here.
        Room.databaseBuilder(PosMobileApp.getInstance(), MobileDatabase::class.java, "config.db").addMigrations(Migrate1To2(), Migrate2To3(), Migrate3To4(), Migrate4To5(), Migrate5To6(), Migrate6To7(), Migrate7To8(), Migrate8To9(), Migrate9To10(), Migrate10To11(), Migrate11To12(), Migrate12To13(), Migrate13To14(), Migrate14To15(), Migrate15To16(), Migrate16To17(), Migrate17To18(), Migrate18To19(), Migrate19To20(), Migrate20To21(), Migrate21To22(), Migrate22To23(), Migrate23To24(), Migrate24To25(), Migrate25To26(), Migrate26To27(), Migrate27To28(), Migrate28To29(), Migrate29To30(), Migrate30To31(), Migrate31To32()).build().also {
            // Only the location is logged; getDatabasePath resolves the path without creating the
            // file.
            val databasePath: File = PosMobileApp.getInstance().getDatabasePath("config.db")
            AppLogger.logInfo("DB", "MobileDatabaseHelper() databasePath = [%s]", databasePath.absolutePath)
        }
    }

    /**
     * Gets the CategoryDao
     *
     * @return The CategoryDao
     */
    val categoryDao: CategoryDao
        get() = database.getCategoryDao()

    /**
     * Gets the DiscountDao
     *
     * @return The DiscountDao
     */
    val discountDao: DiscountDao
        get() = database.getDiscountDao()

    /**
     * Gets the OrderTypeDao
     *
     * @return The OrderTypeDao
     */
    val orderTypeDao: OrderTypeDao
        get() = database.getOrderTypeDao()

    /**
     * Gets the ProductDao
     *
     * @return The ProductDao
     */
    val productDao: ProductDao
        get() = database.getProductDao()

    /**
     * Gets the TagDao
     *
     * @return The TagDao
     */
    val tagDao: TagDao
        get() = database.getTagDao()

    /**
     * Gets the TerminalDao
     *
     * @return The TerminalDao
     */
    val terminalDao: TerminalDao
        get() = database.getTerminalDao()

    /**
     * Gets the UserDao
     *
     * @return The UserDao
     */
    val userDao: UserDao
        get() = database.getUserDao()

    companion object {
        // Shared by both factory functions; it is null until the first of them runs.
        private var instance: MobileDatabaseHelper? = null

        // @JvmStatic exposes these functions as static methods to Java callers.
        @JvmStatic
        fun getOrCreateInstance(noPersistence: Boolean): MobileDatabaseHelper {
            // Once the instance is set, the argument is ignored: getOrCreateInstance(true)
            // followed by getOrCreateInstance(false) returns the in-memory helper both times.
            instance = instance ?: createInstance(noPersistence)

            return instance as MobileDatabaseHelper
        }

        @JvmStatic
        fun createInstance(noPersistence: Boolean): MobileDatabaseHelper {
            // Always constructs a new helper and database, replacing the cached one that later
            // getOrCreateInstance calls return.
            instance = MobileDatabaseHelper(noPersistence)
            return instance as MobileDatabaseHelper
        }

        // Returns the builder without building it, so a caller can add options before build(); the
        // constructor builds it as is.
        fun getDemoDatabase(context: Context): RoomDatabase.Builder<MobileDatabase> {
            return Room.inMemoryDatabaseBuilder(context, MobileDatabase::class.java).enableMultiInstanceInvalidation()
        }
    }
}
