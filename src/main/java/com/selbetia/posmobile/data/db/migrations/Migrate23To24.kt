package com.selbetia.posmobile.data.db.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.selbetia.posmobile.PosMobileApp

import app.constants.PreferenceKey

/**
 * Migration from 23 to 24 that repairs the batches table and the stored current batch number. It
 * changes no schema.
 */
class Migrate23To24: Migration(23, 24) {

    /**
     * Occasionally, some batch numbers can be mixed up, leaving a value above 99999 in local_batch_number.
     * This method resolves this problem by swapping the values for both columns, in cases where there
     * is a need to.
     * @param database The SQLite database instance.
     * @return Returns a boolean indicator if batch numbers needed to be updated.
     */
    private fun containsReversedBatchNumbers(database: SupportSQLiteDatabase): Boolean {
        var hasUpdatedBatchNumbers = false
        // The bound value is LOCAL_BATCH_NUMBER_MAX, so only rows above 99999 are counted.
        val cursor = database.query("SELECT COUNT(*) FROM batches WHERE local_batch_number > ?", arrayOf(LOCAL_BATCH_NUMBER_MAX))

        if (cursor.use { it.moveToFirst() && it.getInt(it.getColumnIndex("COUNT(*)")) > 0 }) {
            // One UPDATE can swap both columns because SQLite evaluates every SET expression
            // against the row's old values. The count cursor is already closed by use() at this
            // point.
            hasUpdatedBatchNumbers = true

            /** Swaps the batch_number and local_batch_number values. */
            database.execSQL("UPDATE batches " +
                    "SET batch_number = local_batch_number, " +
                    "local_batch_number = batch_number " +
                    "WHERE local_batch_number > 99999")
        }

        return hasUpdatedBatchNumbers
    }

    /**
     * Updates batches with invalid register_id and account_location_id values. The current values
     * saved in local MobilePrefs are used.
     */
    private fun updateBatchDetails(database: SupportSQLiteDatabase, registerId: Int, accountLocationId: Int) {
        val registerIdValues = ContentValues()
        registerIdValues.put("register_id", registerId)
        database.update("batches",
                SQLiteDatabase.CONFLICT_REPLACE,
                registerIdValues,
                "register_id IS NULL OR register_id <= 0",
                arrayOf())

        val accountLocationIdValues = ContentValues()
        accountLocationIdValues.put("account_location_id", accountLocationId)
        database.update("batches",
                SQLiteDatabase.CONFLICT_REPLACE,
                accountLocationIdValues,
                "account_location_id IS NULL OR account_location_id <= 0",
                arrayOf())
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The swap runs before the low-number delete, so the delete judges the corrected
        // local_batch_number values.
        var hasUpdatedBatchNumbers = containsReversedBatchNumbers(database)

        val prefs = PosMobileApp.getInstance().prefs
        val registerId = prefs.getInt(PreferenceKey.REGISTER_ID)
        val accountLocationId = prefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)

        updateBatchDetails(database, registerId, accountLocationId)

        /** There are cases where some batches have really low batch numbers. These are deleted. */
        val batchesMarkedForDeletion = database.delete("batches", "local_batch_number < ?", arrayOf(LOCAL_BATCH_NUMBER_MIN))
        if (batchesMarkedForDeletion > 0) {
            hasUpdatedBatchNumbers = true
        }

        val currentBatchNumber: Long = prefs.getLong(PreferenceKey.BATCH_CURRENT_NUMBER)
        val minimumBatchNumber: Long = LOCAL_BATCH_NUMBER_MIN.toLong()
        val maximumBatchNumber: Long = LOCAL_BATCH_NUMBER_MAX.toLong()
        // -1 is below the 10000 minimum, so an empty table fails the range check below.
        var batchNumberFromDatabase: Long = -1

        /**
         * If the current batch number is outside the expected range, then get the latest local batch
         * number from the table. If it's valid, then update the current batch number.
         */
        if (minimumBatchNumber > currentBatchNumber || maximumBatchNumber < currentBatchNumber) {
            // This runs after the swap and the delete, so it sees only repaired rows. For example,
            // a stored current number of 0 and a highest row of 10452 resets the preference to
            // 10452.
            database.query("SELECT local_batch_number FROM batches ORDER BY local_batch_number DESC LIMIT 1").use { cursor ->
                if (cursor.moveToFirst() && cursor.count > 0) {
                    batchNumberFromDatabase = cursor.getLong(cursor.getColumnIndex("local_batch_number"))
                }
            }

            // Both bounds are inclusive: 10000 through 99999.
            if (minimumBatchNumber <= batchNumberFromDatabase && maximumBatchNumber >= batchNumberFromDatabase) {
                prefs[PreferenceKey.BATCH_CURRENT_NUMBER] = batchNumberFromDatabase
            } else {
                /**
                 * At this point, the current batch number and the batch number from the database
                 * are out of range and unreliable to use.
                 */
                hasUpdatedBatchNumbers = true
            }
        }

        /**
         * If batch numbers have been updated during the migration process, then force an update to
         * the batch information.
         */
        if (hasUpdatedBatchNumbers) {
            // This write comes last, so it overrides the value set above whenever rows were
            // swapped or deleted.
            prefs[PreferenceKey.BATCH_CURRENT_NUMBER] = -1L
        }
    }

    companion object {
        private const val LOCAL_BATCH_NUMBER_MAX = 99999
        private const val LOCAL_BATCH_NUMBER_MIN = 10000
    }
}
